/*
 * Holds typed references to ten views of the membership_usage_confirmation layout, plus one
 * bindable variable, originalResponse, of type AccountOriginalResponse. The views include five
 * CustomFontTextView fields, a set of surfboardRental views with their labels, a logo and banner
 * images, a LinearLayout container and a RecyclerView. The static factories create the binding by
 * inflating the layout, or by attaching to an existing view, through ViewDataBinding with
 * R.layout.membership_usage_confirmation. The concrete subclass fills the fields and implements
 * setOriginalResponse.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.tallevel.app.R;
import jp.tallevel.app.datamodel.AccountOriginalResponse;
import jp.tallevel.core.toolkit.view.CustomFontTextView;

public abstract class MembershipUsageConfirmationBinding extends ViewDataBinding {
  @Bindable
  protected AccountOriginalResponse mOriginalResponse;

  @NonNull
  public final CustomFontTextView countTime;

  @NonNull
  public final ImageView surfboardLogo;

  @NonNull
  public final ImageView surfboardRentalBanner;

  @NonNull
  public final ConstraintLayout surfboardRentalBannerArea;

  @NonNull
  public final CustomFontTextView surfboardRentalMessage;

  @NonNull
  public final CustomFontTextView surfboardRentalMessageLabel;

  @NonNull
  public final CustomFontTextView surfboardRentalPeriod;

  @NonNull
  public final CustomFontTextView surfboardRentalPeriodLabel;

  @NonNull
  public final LinearLayout usageConfirmationContainer;

  /**
   * The binding only holds this RecyclerView; nothing here sets its adapter or items.
   */
  @NonNull
  public final RecyclerView usageConfirmationParkRecyclerView;

  /**
   * Parameters are in alphabetical order by field name and must match the subclass's call. Five of
   * them are CustomFontTextView, so a swapped pair would compile but put a view in the wrong
   * field.
   */
  protected MembershipUsageConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView countTime, ImageView surfboardLogo,
      ImageView surfboardRentalBanner, ConstraintLayout surfboardRentalBannerArea,
      CustomFontTextView surfboardRentalMessage, CustomFontTextView surfboardRentalMessageLabel,
      CustomFontTextView surfboardRentalPeriod, CustomFontTextView surfboardRentalPeriodLabel,
      LinearLayout usageConfirmationContainer,
      RecyclerView usageConfirmationParkRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countTime = countTime;
    this.surfboardLogo = surfboardLogo;
    this.surfboardRentalBanner = surfboardRentalBanner;
    this.surfboardRentalBannerArea = surfboardRentalBannerArea;
    this.surfboardRentalMessage = surfboardRentalMessage;
    this.surfboardRentalMessageLabel = surfboardRentalMessageLabel;
    this.surfboardRentalPeriod = surfboardRentalPeriod;
    this.surfboardRentalPeriodLabel = surfboardRentalPeriodLabel;
    this.usageConfirmationContainer = usageConfirmationContainer;
    this.usageConfirmationParkRecyclerView = usageConfirmationParkRecyclerView;
  }

  /**
   * Implementations store the value and schedule a rebind; the annotation allows null.
   */
  public abstract void setOriginalResponse(@Nullable AccountOriginalResponse originalResponse);

  @Nullable
  public AccountOriginalResponse getOriginalResponse() {
    // Returns the last value passed to the setter, or null if none was set.
    return mOriginalResponse;
  }

  @NonNull
  public static MembershipUsageConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root only supplies layout parameters unless attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipUsageConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MembershipUsageConfirmationBinding>inflateInternal(inflater, R.layout.membership_usage_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static MembershipUsageConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipUsageConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container.
    return ViewDataBinding.<MembershipUsageConfirmationBinding>inflateInternal(inflater, R.layout.membership_usage_confirmation, null, false, component);
  }

  @NonNull
  public static MembershipUsageConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembershipUsageConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from membership_usage_confirmation, because the lookup uses this layout
    // id.
    return (MembershipUsageConfirmationBinding)bind(component, view, R.layout.membership_usage_confirmation);
  }
}
