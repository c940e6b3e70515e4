/*
 * Exposes static factories for the fragment_startup_three_buttons layout. Each inflate and bind
 * overload ends in a ViewDataBinding call with R.layout.fragment_startup_three_buttons, so the
 * library picks the concrete binding for that layout id. The shorter overloads fill in
 * DataBindingUtil's default component before delegating.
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
 * Binding for R.layout.fragment_startup_three_buttons. It holds only the root and has no variables.
 */
public abstract class FragmentStartupThreeButtonsBinding extends ViewDataBinding {
  protected FragmentStartupThreeButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentStartupThreeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it;
    // with true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupThreeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupThreeButtonsBinding>inflateInternal(inflater, R.layout.fragment_startup_three_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartupThreeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupThreeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and no parent sets its
    // layout params, so the caller must add it to a container.
    return ViewDataBinding.<FragmentStartupThreeButtonsBinding>inflateInternal(inflater, R.layout.fragment_startup_three_buttons, null, false, component);
  }

  @NonNull
  public static FragmentStartupThreeButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupThreeButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout; bind looks up or creates the binding for
    // it.
    return (FragmentStartupThreeButtonsBinding)bind(component, view, R.layout.fragment_startup_three_buttons);
  }
}
