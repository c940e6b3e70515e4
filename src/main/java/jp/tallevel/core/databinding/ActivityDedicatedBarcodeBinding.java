/*
 * Abstract binding for activity_dedicated_barcode with no variables. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout id, using the default component when none is
 * passed, and bind hands an existing view to ViewDataBinding.bind with the same id and casts the
 * result.
 */
package jp.tallevel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * Binding for R.layout.activity_dedicated_barcode. It holds only the root and has no variables.
 */
public abstract class ActivityDedicatedBarcodeBinding extends ViewDataBinding {
  /**
   * Only subclasses construct it, passing the binding component, the root view and their local
   * field count.
   */
  protected ActivityDedicatedBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDedicatedBarcodeBinding>inflateInternal(inflater, R.layout.activity_dedicated_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDedicatedBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root is inflated unattached, so the caller must add it to a view tree.
    return ViewDataBinding.<ActivityDedicatedBarcodeBinding>inflateInternal(inflater, R.layout.activity_dedicated_barcode, null, false, component);
  }

  @NonNull
  public static ActivityDedicatedBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDedicatedBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete class; when resolved by DataBinderMapperImpl, a root
    // without the tag layout/activity_dedicated_barcode_0 throws instead of binding.
    return (ActivityDedicatedBarcodeBinding)bind(component, view, R.layout.activity_dedicated_barcode);
  }
}
