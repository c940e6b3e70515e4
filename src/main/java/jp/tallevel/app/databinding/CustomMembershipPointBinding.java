/*
 * Declares the view references and two bindable variables, a rank gauge and an account, for the
 * custom_membership_point layout, and leaves the setters to CustomMembershipPointBindingImpl.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and every
 * bind overload ends in ViewDataBinding.bind, so callers receive an instance whose view fields are
 * already set. Data then comes in only through setRankGauge and setAccount. Each getter returns
 * whatever value was last stored, including null.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.app.datamodel.AccountOriginalResponse;
import jp.tallevel.datamodel.Account;

public abstract class CustomMembershipPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView expirationMessage;

  @NonNull
  public final TextView extraMessage;

  @NonNull
  public final TextView nextRankMessage;

  @NonNull
  public final TextView pointHistory;

  @NonNull
  public final TextView pointNumber;

  @NonNull
  public final TextView pointUnit;

  @NonNull
  public final TextView progress2Hit;

  @NonNull
  public final TextView progress2Message;

  @NonNull
  public final ProgressBar progressCount;

  @NonNull
  public final TextView progressHit;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final ProgressBar purchaseAmount;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Holds the gauge last passed to setRankGauge. The subclass's binding pass reads it from here,
   * so it must be assigned before a rebind is requested.
   */
  @Bindable
  protected AccountOriginalResponse.RankGauge mRankGauge;

  /**
   * Holds the account last passed to setAccount. It is read the same way as mRankGauge during a
   * binding pass.
   */
  @Bindable
  protected Account mAccount;

  /**
   * Stores the views in the order the subclass passes them. Two views of the same type in swapped
   * positions would not fail a cast; they would just bind to the wrong fields. _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected CustomMembershipPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expirationMessage, TextView extraMessage, TextView nextRankMessage,
      TextView pointHistory, TextView pointNumber, TextView pointUnit, TextView progress2Hit,
      TextView progress2Message, ProgressBar progressCount, TextView progressHit,
      TextView progressMessage, ProgressBar purchaseAmount, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expirationMessage = expirationMessage;
    this.extraMessage = extraMessage;
    this.nextRankMessage = nextRankMessage;
    this.pointHistory = pointHistory;
    this.pointNumber = pointNumber;
    this.pointUnit = pointUnit;
    this.progress2Hit = progress2Hit;
    this.progress2Message = progress2Message;
    this.progressCount = progressCount;
    this.progressHit = progressHit;
    this.progressMessage = progressMessage;
    this.purchaseAmount = purchaseAmount;
    this.rootLayout = rootLayout;
  }

  /**
   * An implementation must store the value and schedule a rebind. CustomMembershipPointBindingImpl
   * marks only the gauge views dirty.
   */
  public abstract void setRankGauge(@Nullable AccountOriginalResponse.RankGauge rankGauge);

  @Nullable
  public AccountOriginalResponse.RankGauge getRankGauge() {
    return mRankGauge;
  }

  /**
   * CustomMembershipPointBindingImpl marks only the point views dirty for this setter.
   */
  public abstract void setAccount(@Nullable Account account);

  @Nullable
  public Account getAccount() {
    return mAccount;
  }

  @NonNull
  public static CustomMembershipPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, the parent only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomMembershipPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomMembershipPointBinding>inflateInternal(inflater, R.layout.custom_membership_point, root, attachToRoot, component);
  }

  @NonNull
  public static CustomMembershipPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomMembershipPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomMembershipPointBinding>inflateInternal(inflater, R.layout.custom_membership_point, null, false, component);
  }

  /**
   * The view is expected to be the root of R.layout.custom_membership_point, because the result of
   * bind is cast to this type.
   */
  public static CustomMembershipPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomMembershipPointBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomMembershipPointBinding)bind(component, view, R.layout.custom_membership_point);
  }
}
