/*
 * Concrete binding for the startup layout. It walks the inflated tree once and fills an array of
 * nineteen slots, then hands eighteen of them to the parent constructor as typed fields.
 * sViewsWithIds tells the walk which resource id goes into which slot, and slot 0 holds the root
 * layout. The layout binds no data, so the dirty-flag methods only set and clear a single
 * invalidate-all bit, and executeBindings writes nothing into the views.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class FragmentStartupStandardBindingImpl extends FragmentStartupStandardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.idLabel, 5);
        sViewsWithIds.put(R.id.idEditText, 6);
        sViewsWithIds.put(R.id.password, 7);
        sViewsWithIds.put(R.id.passwordEditText, 8);
        sViewsWithIds.put(R.id.registerButton, 9);
        sViewsWithIds.put(R.id.passwordRemainder, 10);
        sViewsWithIds.put(R.id.newAccount, 11);
        sViewsWithIds.put(R.id.loginQA, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.title2, 14);
        sViewsWithIds.put(R.id.term_text, 15);
        sViewsWithIds.put(R.id.start_button, 16);
        sViewsWithIds.put(R.id.progress_base, 17);
        sViewsWithIds.put(R.id.progress, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentStartupStandardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root at 0 plus the 18 id-mapped views at 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentStartupStandardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so the index in each cast
        // is what pairs a view with its field; 0 means no observable fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (jp.tallevel.core.ui.progress.MGReProgressBar) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root now that the binding has been matched to it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, listed as null in the flag mapping. It stands for a full
                // rebind with no variable behind it.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which then resets the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays non-zero from construction or invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is matched and the value is dropped, yet the result is true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
