/*
 * Holds the zoomable image view and the toolbar of the image preview layout as final fields, and
 * offers static inflate and bind entry points. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms. Those forms are the only ones that
 * reach inflateInternal or bind with R.layout.fragment_image_preview.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melvonix.android.samsungkato.R;

/**
 * Base binding for the image preview layout; it has no variables and only exposes the zoomable
 * image view and the toolbar.
 */
public abstract class FragmentImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView detailsImageView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass in the views they located. The fields are final, so they stay fixed for the
   * life of the binding.
   */
  protected FragmentImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubsamplingScaleImageView detailsImageView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsImageView = detailsImageView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot are passed through unchanged, so attaching follows the usual
    // LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImagePreviewBinding>inflateInternal(inflater, R.layout.fragment_image_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view comes back detached, for the caller
    // to add.
    return ViewDataBinding.<FragmentImagePreviewBinding>inflateInternal(inflater, R.layout.fragment_image_preview, null, false, component);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImagePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_image_preview.
    return (FragmentImagePreviewBinding)bind(component, view, R.layout.fragment_image_preview);
  }
}
