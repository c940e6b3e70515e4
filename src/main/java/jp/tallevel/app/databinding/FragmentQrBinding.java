/*
 * Declares the view references and the single bindable variable, a members card, for the
 * fragment_qr layout, and leaves setMembersCard to FragmentQrBindingImpl. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind. Callers then hand the card to setMembersCard and read it back through
 * getMembersCard, which returns null until a card is set.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;
import jp.tallevel.core.toolkit.view.CustomFontTextView;
import jp.tallevel.datamodel.Account;

public abstract class FragmentQrBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout barcodeArea;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomFontTextView idValue;

  /**
   * Holds the card last passed to setMembersCard. The subclass's binding pass reads it from here.
   */
  @Bindable
  protected Account.MembersCard mMembersCard;

  /**
   * Fields are assigned in parameter order. FragmentQrBindingImpl must pass the views in this same
   * order, or same-typed views such as barcodeArea and container would be swapped silently.
   */
  protected FragmentQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout barcodeArea, ImageView barcodeImage, AppCompatImageButton closeButton,
      ConstraintLayout container, CustomFontTextView idValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeArea = barcodeArea;
    this.barcodeImage = barcodeImage;
    this.closeButton = closeButton;
    this.container = container;
    this.idValue = idValue;
  }

  /**
   * An implementation must store the card and schedule a rebind so idValue is rewritten.
   */
  public abstract void setMembersCard(@Nullable Account.MembersCard membersCard);

  @Nullable
  public Account.MembersCard getMembersCard() {
    return mMembersCard;
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, the parent only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrBinding>inflateInternal(inflater, R.layout.fragment_qr, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentQrBinding>inflateInternal(inflater, R.layout.fragment_qr, null, false, component);
  }

  /**
   * The view is expected to be the root of R.layout.fragment_qr, since the result of bind is cast
   * to this type.
   */
  public static FragmentQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQrBinding)bind(component, view, R.layout.fragment_qr);
  }
}
