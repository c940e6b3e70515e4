/*
 * Gives typed ways to inflate or attach the fragment_app_image layout. Each overload lacking a
 * component uses DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload
 * that takes one. That overload calls inflateInternal, or the base bind, with
 * R.layout.fragment_app_image. The constructor passes component, root and field count to the
 * superclass and stores nothing.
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
 * Binding for R.layout.fragment_app_image. It holds only the root and has no variables.
 */
public abstract class FragmentAppImageBinding extends ViewDataBinding {
  protected FragmentAppImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root lends layout params, and attachToRoot true also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the XML, and the type argument sets the returned binding type.
    return ViewDataBinding.<FragmentAppImageBinding>inflateInternal(inflater, R.layout.fragment_app_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, leaving the root detached and without container
    // layout params.
    return ViewDataBinding.<FragmentAppImageBinding>inflateInternal(inflater, R.layout.fragment_app_image, null, false, component);
  }

  @NonNull
  public static FragmentAppImageBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root inflated from fragment_app_image satisfies this cast.
    return (FragmentAppImageBinding)bind(component, view, R.layout.fragment_app_image);
  }
}
