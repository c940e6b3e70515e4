/*
 * Exposes the banner ImageView and its LinearLayout container from
 * membership_usage_confirmation_banner, plus one bindable variable, originalResponse, of type
 * AccountOriginalResponse. The concrete subclass implements the setter, which stores the response
 * and schedules a rebind that loads the banner image from it. The getter here returns whatever was
 * last set. The factories inflate or bind the layout through ViewDataBinding by its layout id.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.app.datamodel.AccountOriginalResponse;

public abstract class MembershipUsageConfirmationBannerBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setter; it is null until a response is set, and the getter returns
   * it unchanged.
   */
  @Bindable
  protected AccountOriginalResponse mOriginalResponse;

  @NonNull
  public final ImageView usageConfirmationBanner;

  /**
   * The container is the layout's root view, in slot 0 of the subclass's array.
   */
  @NonNull
  public final LinearLayout usageConfirmationBannerContainer;

  protected MembershipUsageConfirmationBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView usageConfirmationBanner,
      LinearLayout usageConfirmationBannerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageConfirmationBanner = usageConfirmationBanner;
    this.usageConfirmationBannerContainer = usageConfirmationBannerContainer;
  }

  /**
   * The subclass implements this so that setting the value also marks it dirty and requests a
   * rebind. Assigning the field directly would not refresh the image.
   */
  public abstract void setOriginalResponse(@Nullable AccountOriginalResponse originalResponse);

  @Nullable
  public AccountOriginalResponse getOriginalResponse() {
    return mOriginalResponse;
  }

  @NonNull
  public static MembershipUsageConfirmationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component and the caller's parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipUsageConfirmationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembershipUsageConfirmationBannerBinding>inflateInternal(inflater, R.layout.membership_usage_confirmation_banner, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipUsageConfirmationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipUsageConfirmationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root. The image loads on the next rebind, whether the response is set
    // before or after the view is attached.
    return ViewDataBinding.<MembershipUsageConfirmationBannerBinding>inflateInternal(inflater, R.layout.membership_usage_confirmation_banner, null, false, component);
  }

  @NonNull
  public static MembershipUsageConfirmationBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipUsageConfirmationBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only views inflated from membership_usage_confirmation_banner match this layout id.
    return (MembershipUsageConfirmationBannerBinding)bind(component, view, R.layout.membership_usage_confirmation_banner);
  }
}
