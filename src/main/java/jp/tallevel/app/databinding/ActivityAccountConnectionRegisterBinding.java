/*
 * Typed holder for activity_account_connection_register, exposing a FrameLayout container and an
 * MGReProgressBar. Instances come from the inflate and bind factories, which call the data-binding
 * runtime with this layout id. The runtime creates the concrete subclass, whose constructor sets
 * both fields once.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;

public abstract class ActivityAccountConnectionRegisterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MGReProgressBar progressBar;

  /**
   * Both views come from the concrete subclass, which reads them from its mapped bindings array;
   * the fields are final and are set only here.
   */
  protected ActivityAccountConnectionRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, MGReProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progressBar = progressBar;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root or
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAccountConnectionRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountConnectionRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountConnectionRegisterBinding>inflateInternal(inflater, R.layout.activity_account_connection_register, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so attaching the result is left to the caller.
   */
  @NonNull
  public static ActivityAccountConnectionRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountConnectionRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountConnectionRegisterBinding>inflateInternal(inflater, R.layout.activity_account_connection_register, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivityAccountConnectionRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountConnectionRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAccountConnectionRegisterBinding)bind(component, view, R.layout.activity_account_connection_register);
  }
}
