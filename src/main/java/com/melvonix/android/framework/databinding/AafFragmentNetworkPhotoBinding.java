/*
 * Abstract typed binding for the network-photo fragment layout, exposing one ImageView named
 * imageView. The inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.aaf__fragment_network_photo. The bind overloads cast the base bind result for that
 * layout id. Overloads without a component pass DataBindingUtil.getDefaultComponent(). A concrete
 * subclass must pass the ImageView through the protected constructor.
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
 * Typed binding for the aaf__fragment_network_photo layout (no variables); the views with an id are its fields.
 */
public abstract class AafFragmentNetworkPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  protected AafFragmentNetworkPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static AafFragmentNetworkPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot reach the inflater unchanged; with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafFragmentNetworkPhotoBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_photo, root, attachToRoot, component);
  }

  @NonNull
  public static AafFragmentNetworkPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places getRoot() in a hierarchy itself.
    return ViewDataBinding.<AafFragmentNetworkPhotoBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_photo, null, false, component);
  }

  @NonNull
  public static AafFragmentNetworkPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding to build for view, and the result is cast to
    // this type.
    return (AafFragmentNetworkPhotoBinding)bind(component, view, R.layout.aaf__fragment_network_photo);
  }
}
