/*
 * Gives typed ways to inflate or attach the develop_fragment_webview_test layout. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * forms that accept one. Those call inflateInternal, or the base bind for an existing view, keyed
 * by R.layout.develop_fragment_webview_test. The constructor only forwards component, root and
 * field count.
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
 * Binding for R.layout.develop_fragment_webview_test. It holds only the root and has no variables.
 */
public abstract class DevelopFragmentWebviewTestBinding extends ViewDataBinding {
  protected DevelopFragmentWebviewTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root, while false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the XML named by the layout id and returns it as this binding type.
    return ViewDataBinding.<DevelopFragmentWebviewTestBinding>inflateInternal(inflater, R.layout.develop_fragment_webview_test, root, attachToRoot, component);
  }

  @NonNull
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentWebviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root with no parent-derived layout params.
    return ViewDataBinding.<DevelopFragmentWebviewTestBinding>inflateInternal(inflater, R.layout.develop_fragment_webview_test, null, false, component);
  }

  @NonNull
  public static DevelopFragmentWebviewTestBinding bind(@NonNull View view) {
    // Fills in the default component to bind an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevelopFragmentWebviewTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the develop_fragment_webview_test root.
    return (DevelopFragmentWebviewTestBinding)bind(component, view, R.layout.develop_fragment_webview_test);
  }
}
