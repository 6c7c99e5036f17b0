/*
 * Abstract base for the aaf__fragment_network_photo_pager binding. The static inflate methods
 * create a binding from the layout, and the bind methods attach one to an existing root.
 * AafFragmentNetworkPhotoPagerBindingImpl fills in viewPager through the protected constructor.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so every
 * inflate ends in inflateInternal and every bind ends in the two-argument bind.
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__fragment_network_photo_pager layout (no variables); the views with an id are its fields.
 */
public abstract class AafFragmentNetworkPhotoPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the Impl passes 0
   * because the layout has none.
   */
  protected AafFragmentNetworkPhotoPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters and the caller adds the view later.
   */
  @NonNull
  public static AafFragmentNetworkPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafFragmentNetworkPhotoPagerBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_photo_pager, root, attachToRoot, component);
  }

  @NonNull
  public static AafFragmentNetworkPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters have no container to apply to
   * at inflate time.
   */
  @NonNull
  @Deprecated
  public static AafFragmentNetworkPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AafFragmentNetworkPhotoPagerBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_photo_pager, null, false, component);
  }

  @NonNull
  public static AafFragmentNetworkPhotoPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view should be the root of a view inflated from this
   * layout.
   */
  @NonNull
  @Deprecated
  public static AafFragmentNetworkPhotoPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (AafFragmentNetworkPhotoPagerBinding)bind(component, view, R.layout.aaf__fragment_network_photo_pager);
  }
}
