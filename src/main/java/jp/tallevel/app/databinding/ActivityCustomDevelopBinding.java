/*
 * Public face of the activity_custom_develop binding. Each static inflate or bind overload ends in
 * ViewDataBinding, which picks the concrete class through the registered mappers.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * Binding for R.layout.activity_custom_develop. It holds only the root and has no variables.
 */
public abstract class ActivityCustomDevelopBinding extends ViewDataBinding {
  protected ActivityCustomDevelopBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the table of observed fields; the generated subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it in a binding; attachToRoot decides whether the view is
    // added to root.
    return ViewDataBinding.<ActivityCustomDevelopBinding>inflateInternal(inflater, R.layout.activity_custom_develop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the view comes back unattached for the caller to place.
    return ViewDataBinding.<ActivityCustomDevelopBinding>inflateInternal(inflater, R.layout.activity_custom_develop, null, false, component);
  }

  @NonNull
  public static ActivityCustomDevelopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomDevelopBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds because the layout id selects this
    // binding.
    return (ActivityCustomDevelopBinding)bind(component, view, R.layout.activity_custom_develop);
  }
}
