/*
 * Gives typed access to the membership_custom_layout view tree, whose one named child is
 * membershipContainer. Factories inflate or bind that layout through ViewDataBinding, and the
 * shorter ones fill in DataBindingUtil's default component. The constructor stores the container
 * passed by the implementation.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * Binding for R.layout.membership_custom_layout: a scroll view whose container takes the membership items.
 */
public abstract class MembershipCustomLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped views; it sits inside the NestedScrollView root.
   */
  @NonNull
  public final LinearLayout membershipContainer;

  protected MembershipCustomLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout membershipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The reference is final, so it stays the same view for the binding's whole life.
    this.membershipContainer = membershipContainer;
  }

  @NonNull
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root is used only for
    // layout params.
    return ViewDataBinding.<MembershipCustomLayoutBinding>inflateInternal(inflater, R.layout.membership_custom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MembershipCustomLayoutBinding>inflateInternal(inflater, R.layout.membership_custom_layout, null, false, component);
  }

  @NonNull
  public static MembershipCustomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipCustomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of membership_custom_layout.
    return (MembershipCustomLayoutBinding)bind(component, view, R.layout.membership_custom_layout);
  }
}
