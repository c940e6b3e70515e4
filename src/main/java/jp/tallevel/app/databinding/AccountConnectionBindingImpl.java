/*
 * Concrete binding for account_connection that finds its fifteen identified views and tracks
 * rebind state but binds no variables. mapBindings walks the inflated tree into a 16-slot array:
 * index 0 holds the root FrameLayout and indexes 1 to 15 hold the views listed in sViewsWithIds.
 * The private constructor passes those slots to the superclass fields. A single dirty flag records
 * whether a rebind is pending; invalidateAll raises it and executeBindings clears it without
 * touching any view.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.tallevel.app.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;

public class AccountConnectionBindingImpl extends AccountConnectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; these slot numbers must match the
    // indexes the private constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.main_layout, 3);
    sViewsWithIds.put(R.id.message, 4);
    sViewsWithIds.put(R.id.login_help_button, 5);
    sViewsWithIds.put(R.id.idLabel, 6);
    sViewsWithIds.put(R.id.idEditText, 7);
    sViewsWithIds.put(R.id.password, 8);
    sViewsWithIds.put(R.id.passwordEditText, 9);
    sViewsWithIds.put(R.id.registerButton, 10);
    sViewsWithIds.put(R.id.passwordRemainder, 11);
    sViewsWithIds.put(R.id.newAccount, 12);
    sViewsWithIds.put(R.id.loginQA, 13);
    sViewsWithIds.put(R.id.progress_base, 14);
    sViewsWithIds.put(R.id.progress, 15);
  }
  @NonNull
  private final FrameLayout mboundView0;

  public AccountConnectionBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 16 slots, one for the root plus the fifteen ids above; no layouts are
    // included, so sIncludes is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private AccountConnectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing observable is watched, which is why onFieldChange
    // returns false. For example, R.id.idEditText maps to slot 7, so bindings[7] becomes
    // idEditText, while bindings[6] becomes idLabel.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (EditText) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[13]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[12]
        , (TextView) bindings[8]
        , (EditText) bindings[9]
        , (TextView) bindings[11]
        , (MGReProgressBar) bindings[15]
        , (LinearLayout) bindings[14]
        , (Button) bindings[10]
        , (Toolbar) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the tag that mapping left on the root view and links this binding to root;
    // invalidateAll then schedules the first pass.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is ever used. It replaces the all-ones starting value, so
        // hasPendingBindings stays true until executeBindings runs.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
