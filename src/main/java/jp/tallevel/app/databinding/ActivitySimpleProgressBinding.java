/*
 * Gives typed ways to inflate or attach the activity_simple_progress layout. Each public overload
 * without a component fills in DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated twin. inflate twins call inflateInternal with the layout id, and the bind twin calls
 * the base bind for an existing view. The constructor passes only the root and local field count
 * upward, since the subclass holds no views of its own here.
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
 * Binding for R.layout.activity_simple_progress, a progress screen. It holds only the root and has no variables.
 */
public abstract class ActivitySimpleProgressBinding extends ViewDataBinding {
  protected ActivitySimpleProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params for the inflated root, and with attachToRoot true the tree
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type; the layout id picks which XML is inflated.
    return ViewDataBinding.<ActivitySimpleProgressBinding>inflateInternal(inflater, R.layout.activity_simple_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root receives no layout params
    // from a container and stays detached.
    return ViewDataBinding.<ActivitySimpleProgressBinding>inflateInternal(inflater, R.layout.activity_simple_progress, null, false, component);
  }

  @NonNull
  public static ActivitySimpleProgressBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_simple_progress, since the cast trusts that bind
    // returned the binding made for that layout id.
    return (ActivitySimpleProgressBinding)bind(component, view, R.layout.activity_simple_progress);
  }
}
