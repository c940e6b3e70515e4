/*
 * Declares the typed handle for one park row of the usage confirmation list. It keeps the row's
 * nine views as final fields and the ParkUsage item the row shows. Its static inflate and bind
 * entry points all end in ViewDataBinding.inflateInternal or bind with the park item layout id,
 * cast to this type. A subclass supplies setItem and the step that copies the item into the views.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * Subclasses receive the views already located and must implement setItem; getItem returns
 * whatever was last stored.
 */
public abstract class MembershipUsageConfirmationParkItemBinding extends ViewDataBinding {
    @NonNull
    public final jp.tallevel.core.toolkit.view.CustomFontTextView activePassLabel;
    @NonNull
    public final android.widget.ImageView banner;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bannerArea;
    @NonNull
    public final jp.tallevel.core.toolkit.view.CustomFontTextView division;
    @NonNull
    public final jp.tallevel.core.toolkit.view.CustomFontTextView divisionLabel;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final jp.tallevel.core.toolkit.view.CustomFontTextView name;
    @NonNull
    public final jp.tallevel.core.toolkit.view.CustomFontTextView nameLabel;
    @NonNull
    public final android.widget.LinearLayout placeArea;
    @Bindable
    protected jp.tallevel.app.datamodel.AccountOriginalResponse.ParkUsage mItem;

    protected MembershipUsageConfirmationParkItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , jp.tallevel.core.toolkit.view.CustomFontTextView activePassLabel
        , android.widget.ImageView banner
        , androidx.constraintlayout.widget.ConstraintLayout bannerArea
        , jp.tallevel.core.toolkit.view.CustomFontTextView division
        , jp.tallevel.core.toolkit.view.CustomFontTextView divisionLabel
        , android.widget.ImageView logo
        , jp.tallevel.core.toolkit.view.CustomFontTextView name
        , jp.tallevel.core.toolkit.view.CustomFontTextView nameLabel
        , android.widget.LinearLayout placeArea
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activePassLabel = activePassLabel;
        this.banner = banner;
        this.bannerArea = bannerArea;
        this.division = division;
        this.divisionLabel = divisionLabel;
        this.logo = logo;
        this.name = name;
        this.nameLabel = nameLabel;
        this.placeArea = placeArea;
    }
    public abstract void setItem(@Nullable jp.tallevel.app.datamodel.AccountOriginalResponse.ParkUsage Item);
    @Nullable
    public jp.tallevel.app.datamodel.AccountOriginalResponse.ParkUsage getItem() {
        return mItem;
    }
    @NonNull
    public static MembershipUsageConfirmationParkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MembershipUsageConfirmationParkItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MembershipUsageConfirmationParkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // component may be null and is passed to inflateInternal unchanged; the returned binding
        // is cast to this type.
        return (MembershipUsageConfirmationParkItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.membership_usage_confirmation_park_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static MembershipUsageConfirmationParkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot false.
        return (MembershipUsageConfirmationParkItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.membership_usage_confirmation_park_item, null, false, component);
    }
    public static MembershipUsageConfirmationParkItemBinding bind(@NonNull View view) {
        // Binds a view already inflated from the park item layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MembershipUsageConfirmationParkItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind for the park item layout id, so the view is
        // expected to come from that layout.
        return (MembershipUsageConfirmationParkItemBinding)bind(component, view, R.layout.membership_usage_confirmation_park_item);
    }
}
