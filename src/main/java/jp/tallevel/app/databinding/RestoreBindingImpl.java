/*
 * Fills the two text fields of the membership restore screen from a RestoreViewModel. setRestore
 * stores the model and sets bit 0x1, and invalidateAll sets bit 0x2. When it runs, executeBindings
 * copies the model's code into idEdit and its pin into pinEdit. The flag writes and the
 * read-and-clear in executeBindings all lock on this binding, and a null model sets both fields
 * from null.
 */
package jp.tallevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public class RestoreBindingImpl extends RestoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 10 are found by id; slots 0 to 2 (the FrameLayout root and the two EditText
        // fields) come from layout tags.
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.recoverTitle, 5);
        sViewsWithIds.put(R.id.idTitle, 6);
        sViewsWithIds.put(R.id.pinTitle, 7);
        sViewsWithIds.put(R.id.recoverbtn, 8);
        sViewsWithIds.put(R.id.progress_base, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RestoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size, slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RestoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is not passed to the superclass but kept below as mboundView0; the other ten
        // slots are cast in the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (jp.tallevel.core.ui.progress.MGReProgressBar) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        // Clears the tags on the three tagged views once located, then ties the root view to this
        // binding.
        this.idEdit.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pinEdit.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so both fields are written once even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 33, routing it to setRestore; any other id returns false.
        if (33 == variableId) {
            setRestore((jp.tallevel.app.ui.membership.restore.RestoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRestore(@Nullable jp.tallevel.app.ui.membership.restore.RestoreViewModel Restore) {
        this.mRestore = Restore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 33 and requests a rebind; the fields change only in the next
        // executeBindings.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together so a setRestore during this pass raises bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.tallevel.app.ui.membership.restore.RestoreViewModel restore = mRestore;
        java.lang.String pin = null;
        java.lang.String code = null;

        // Example: after setRestore the flags are 0x1, and 0x1 & 0x3 is 1, so pin and code are
        // read; with a null model both stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (restore != null) {
                    // read restore.pin
                    pin = restore.getPin();
                    // read restore.code
                    code = restore.getCode();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Each pass writes code into idEdit and pin into pinEdit, replacing what the fields
            // show.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idEdit, code);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinEdit, pin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): restore
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
