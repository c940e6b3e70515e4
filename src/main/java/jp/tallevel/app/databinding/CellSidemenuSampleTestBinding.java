/*
 * Gives typed ways to inflate or attach the cell_sidemenu_sample_test layout. Each non-deprecated
 * overload supplies DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload
 * that takes a component. The inflate overloads reach inflateInternal and the bind overload
 * reaches the base bind, both keyed by R.layout.cell_sidemenu_sample_test. The constructor only
 * forwards the component, root and field count.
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
 * Binding for R.layout.cell_sidemenu_sample_test. It holds only the root and has no variables.
 */
public abstract class CellSidemenuSampleTestBinding extends ViewDataBinding {
  protected CellSidemenuSampleTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the XML, and the type argument fixes the returned binding type.
    return ViewDataBinding.<CellSidemenuSampleTestBinding>inflateInternal(inflater, R.layout.cell_sidemenu_sample_test, root, attachToRoot, component);
  }

  @NonNull
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSidemenuSampleTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root stays detached and gets no parent
    // layout params.
    return ViewDataBinding.<CellSidemenuSampleTestBinding>inflateInternal(inflater, R.layout.cell_sidemenu_sample_test, null, false, component);
  }

  @NonNull
  public static CellSidemenuSampleTestBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellSidemenuSampleTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of cell_sidemenu_sample_test.
    return (CellSidemenuSampleTestBinding)bind(component, view, R.layout.cell_sidemenu_sample_test);
  }
}
