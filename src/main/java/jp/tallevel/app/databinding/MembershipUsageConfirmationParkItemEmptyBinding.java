/*
 * Declares the binding type for the empty-state park row layout, which has no views and no
 * variables to expose. Its static inflate and bind factories only select that layout and cast what
 * ViewDataBinding returns. Each factory either uses the default component or passes the given one
 * straight through.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * There are no public fields or setters, so a caller can only inflate or bind it and use its root
 * view.
 */
public abstract class MembershipUsageConfirmationParkItemEmptyBinding extends ViewDataBinding {

    protected MembershipUsageConfirmationParkItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Forwards the local field count; no views are passed because none are exposed.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static MembershipUsageConfirmationParkItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true; the default component is used.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MembershipUsageConfirmationParkItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MembershipUsageConfirmationParkItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MembershipUsageConfirmationParkItemEmptyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.membership_usage_confirmation_park_item_empty, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static MembershipUsageConfirmationParkItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated root is left unattached.
        return (MembershipUsageConfirmationParkItemEmptyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.membership_usage_confirmation_park_item_empty, null, false, component);
    }
    public static MembershipUsageConfirmationParkItemEmptyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MembershipUsageConfirmationParkItemEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that ViewDataBinding.bind returns for the empty row layout id.
        return (MembershipUsageConfirmationParkItemEmptyBinding)bind(component, view, R.layout.membership_usage_confirmation_park_item_empty);
    }
}
