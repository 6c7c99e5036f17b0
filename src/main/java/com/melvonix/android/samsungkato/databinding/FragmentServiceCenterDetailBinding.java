/*
 * Holds typed references to the views of the service center detail layout plus one bindable
 * ServiceCenter value, and offers the static entry points that create a binding, either by
 * inflating that layout or by attaching to a view already inflated from it. Each inflate and bind
 * overload without a component argument forwards to its component-taking overload with
 * DataBindingUtil's default component, and those hand the layout id to ViewDataBinding, which
 * builds the concrete binding. Storing the ServiceCenter value and deciding which views refresh
 * when it changes is left to the subclass setter.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.widget.BaseRecyclerView;
import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.ServiceCenter;

public abstract class FragmentServiceCenterDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final TextView addressTitleTextView;

    @NonNull
    public final FrameLayout mapViewGroup;

    @NonNull
    public final TextView nameTextView;

    @NonNull
    public final Button navigateButton;

    @NonNull
    public final TextView openingHourTitleTextView;

    @NonNull
    public final BaseRecyclerView openingHoursRecyclerView;

    @NonNull
    public final View tollFreeCallButton;

    /**
     * Read by getServiceCenter and written by the subclass setter; it stays null until a service
     * center is set, and null is a permitted value.
     */
    @Bindable
    protected ServiceCenter mServiceCenter;

    /**
     * The view arguments arrive already looked up from the inflated tree; the component, root and
     * local field count are passed through unchanged to ViewDataBinding.
     */
    protected FragmentServiceCenterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 TextView addressTextView, TextView addressTitleTextView, FrameLayout mapViewGroup, TextView nameTextView,
                                                 Button navigateButton, TextView openingHourTitleTextView, BaseRecyclerView openingHoursRecyclerView,
                                                 View tollFreeCallButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressTextView = addressTextView;
        this.addressTitleTextView = addressTitleTextView;
        this.mapViewGroup = mapViewGroup;
        this.nameTextView = nameTextView;
        this.navigateButton = navigateButton;
        this.openingHourTitleTextView = openingHourTitleTextView;
        this.openingHoursRecyclerView = openingHoursRecyclerView;
        this.tollFreeCallButton = tollFreeCallButton;
    }

    /**
     * Implementations store the value and schedule a rebind so the views reflect it; null is
     * accepted.
     */
    public abstract void setServiceCenter(@Nullable ServiceCenter serviceCenter);

    @Nullable
    public ServiceCenter getServiceCenter() {
        return mServiceCenter;
    }

    @NonNull
    public static FragmentServiceCenterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentServiceCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_service_center_detail under root, attaching it only when attachToRoot
        // is true, and returns the binding object created for that layout.
        return ViewDataBinding.<FragmentServiceCenterDetailBinding>inflateInternal(inflater,
                R.layout.fragment_service_center_detail, root, attachToRoot, component);
    }


    @NonNull
    public static FragmentServiceCenterDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentServiceCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // With no parent the inflated tree is returned detached, so the root's layout parameters
        // are not resolved against any container.
        return ViewDataBinding.<FragmentServiceCenterDetailBinding>inflateInternal(inflater,
                R.layout.fragment_service_center_detail, null, false, component);
    }


    public static FragmentServiceCenterDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentServiceCenterDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from fragment_service_center_detail; the cast is needed because
        // the base bind returns a general ViewDataBinding.
        return (FragmentServiceCenterDetailBinding) bind(component, view, R.layout.fragment_service_center_detail);
    }
}
