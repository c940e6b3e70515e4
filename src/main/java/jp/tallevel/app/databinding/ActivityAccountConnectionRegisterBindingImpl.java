/*
 * Concrete binding for activity_account_connection_register that looks up its two identified views
 * and keeps a one-bit pending-rebind flag, with no variables to bind. mapBindings fills a 3-slot
 * array: slot 0 holds the root ConstraintLayout, and slots 1 and 2 hold the container and the
 * progress bar. The private constructor passes these to the superclass.
 */
package jp.tallevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;

public class ActivityAccountConnectionRegisterBindingImpl extends ActivityAccountConnectionRegisterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indexes the private constructor reads: container is slot 1
    // and progressBar is slot 2.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityAccountConnectionRegisterBindingImpl(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityAccountConnectionRegisterBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (MGReProgressBar) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the mapping tag on the root view and links this binding to root, then marks
    // everything dirty so the first rebind runs.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only clears the flag, because with no variables there is no view to update.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
