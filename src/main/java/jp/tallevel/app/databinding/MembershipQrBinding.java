/*
 * Gives typed access to the two views of the membership_qr layout: the root ConstraintLayout and
 * the button showQrButton. It creates itself either by inflating that layout or by binding a view
 * already inflated from it. Every factory goes through ViewDataBinding with
 * R.layout.membership_qr, and no data variables are declared.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

public abstract class MembershipQrBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final Button showQrButton;

  /**
   * Views arrive already cast by the concrete subclass; mainContent is the layout's root view.
   */
  protected MembershipQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainContent, Button showQrButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.showQrButton = showQrButton;
  }

  @NonNull
  public static MembershipQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembershipQrBinding>inflateInternal(inflater, R.layout.membership_qr, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container.
    return ViewDataBinding.<MembershipQrBinding>inflateInternal(inflater, R.layout.membership_qr, null, false, component);
  }

  @NonNull
  public static MembershipQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipQrBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be inflated from membership_qr, because the lookup goes by that layout id.
    return (MembershipQrBinding)bind(component, view, R.layout.membership_qr);
  }
}
