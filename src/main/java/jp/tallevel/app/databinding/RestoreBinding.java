/*
 * Declares typed fields for the ten named views of the restore layout and one bindable
 * RestoreViewModel, whose binding is left to a subclass. Static inflate and bind overloads create
 * or wrap the layout through ViewDataBinding with R.layout.restore, and the short forms supply
 * DataBindingUtil's default component. The constructor only stores the views its subclass maps,
 * and getRestore reads back whatever is held in mRestore.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.app.ui.membership.restore.RestoreViewModel;
import jp.tallevel.core.ui.progress.MGReProgressBar;

/**
 * Base for the restore layout, with one variable, restore.
 */
public abstract class RestoreBinding extends ViewDataBinding {
  @NonNull
  public final EditText idEdit;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText pinEdit;

  @NonNull
  public final TextView pinTitle;

  @NonNull
  public final MGReProgressBar progress;

  @NonNull
  public final LinearLayout progressBase;

  @NonNull
  public final TextView recoverTitle;

  @NonNull
  public final Button recoverbtn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Assign this through setRestore, so the implementation marks it dirty and requests a rebind.
   */
  @Bindable
  protected RestoreViewModel mRestore;

  /**
   * Views are matched by position, so swapping two arguments of the same type, such as idEdit and
   * pinEdit, would compile but store the wrong views.
   */
  protected RestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText idEdit, TextView idTitle, LinearLayout main, EditText pinEdit, TextView pinTitle,
      MGReProgressBar progress, LinearLayout progressBase, TextView recoverTitle, Button recoverbtn,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idEdit = idEdit;
    this.idTitle = idTitle;
    this.main = main;
    this.pinEdit = pinEdit;
    this.pinTitle = pinTitle;
    this.progress = progress;
    this.progressBase = progressBase;
    this.recoverTitle = recoverTitle;
    this.recoverbtn = recoverbtn;
    this.scrollView = scrollView;
  }

  /**
   * Accepts null; whatever ends up in mRestore is what getRestore returns.
   */
  public abstract void setRestore(@Nullable RestoreViewModel restore);

  @Nullable
  public RestoreViewModel getRestore() {
    return mRestore;
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<RestoreBinding>inflateInternal(inflater, R.layout.restore, root, attachToRoot, component);
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RestoreBinding>inflateInternal(inflater, R.layout.restore, null, false, component);
  }

  @NonNull
  public static RestoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RestoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of the restore layout.
    return (RestoreBinding)bind(component, view, R.layout.restore);
  }
}
