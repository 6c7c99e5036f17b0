/*
 * Abstract typed binding for the network-image fragment layout, exposing one ImageView;
 * AafFragmentNetworkImageBindingImpl builds it. The inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.aaf__fragment_network_image. The bind overloads
 * cast the base bind result for that layout id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__fragment_network_image layout (no variables); the views with an id are its fields.
 */
public abstract class AafFragmentNetworkImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * In the Impl the ImageView is the layout root, so imageView and getRoot() are the same view.
   */
  protected AafFragmentNetworkImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static AafFragmentNetworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot reach the inflater unchanged; with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafFragmentNetworkImageBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_image, root, attachToRoot, component);
  }

  @NonNull
  public static AafFragmentNetworkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the caller adds getRoot() to a hierarchy.
    return ViewDataBinding.<AafFragmentNetworkImageBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_image, null, false, component);
  }

  @NonNull
  public static AafFragmentNetworkImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkImageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from this layout; the layout id selects which binding wraps it.
    return (AafFragmentNetworkImageBinding)bind(component, view, R.layout.aaf__fragment_network_image);
  }
}
