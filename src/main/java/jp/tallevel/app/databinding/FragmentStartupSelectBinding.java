/*
 * Inflates or attaches the startup select layout, and only the inherited root is reachable through
 * this binding. All inflate overloads end in inflateInternal with this layout id, and all bind
 * overloads end in the base bind call. The component-free overloads pass the default component;
 * the deprecated ones let the caller pick one.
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
 * Binding for R.layout.fragment_startup_select. It holds only the root and has no variables.
 */
public abstract class FragmentStartupSelectBinding extends ViewDataBinding {
  /**
   * No child views are passed, because the layout maps none; the local field count from the
   * subclass is zero.
   */
  protected FragmentStartupSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the root joins the parent; with false the parent only lends layout
   * parameters.
   */
  @NonNull
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupSelectBinding>inflateInternal(inflater, R.layout.fragment_startup_select, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent.
   */
  @NonNull
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupSelectBinding>inflateInternal(inflater, R.layout.fragment_startup_select, null, false, component);
  }

  /**
   * Works only on the root view of this layout, since the result is cast to this type.
   */
  @NonNull
  public static FragmentStartupSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStartupSelectBinding)bind(component, view, R.layout.fragment_startup_select);
  }
}
