/*
 * Abstract base for the aaf__fragment_network_video binding, holding its three views: an
 * ImageButton, the plain View videoTint and a VideoView. The static inflate overloads inflate that
 * layout through inflateInternal, and bind attaches to an existing root. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent().
 * AafFragmentNetworkVideoBindingImpl passes the views into the protected constructor.
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__fragment_network_video layout (no variables); the views with an id are its fields.
 */
public abstract class AafFragmentNetworkVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton playButton;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View videoTint;

  @NonNull
  public final VideoView videoView;

  /**
   * The Impl passes bindings slots 3, 2 and 1 in this parameter order, matching play_button,
   * video_tint and video_view.
   */
  protected AafFragmentNetworkVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton playButton, View videoTint, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.videoTint = videoTint;
    this.videoView = videoView;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AafFragmentNetworkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentNetworkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafFragmentNetworkVideoBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_video, root, attachToRoot, component);
  }

  @NonNull
  public static AafFragmentNetworkVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not applied at inflate
   * time.
   */
  @NonNull
  @Deprecated
  public static AafFragmentNetworkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AafFragmentNetworkVideoBinding>inflateInternal(inflater, R.layout.aaf__fragment_network_video, null, false, component);
  }

  @NonNull
  public static AafFragmentNetworkVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view should be the root of this layout.
   */
  @NonNull
  @Deprecated
  public static AafFragmentNetworkVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AafFragmentNetworkVideoBinding)bind(component, view, R.layout.aaf__fragment_network_video);
  }
}
