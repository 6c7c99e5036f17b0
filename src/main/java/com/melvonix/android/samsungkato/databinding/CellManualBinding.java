/*
 * Abstract data binding for the cell_manual layout. It exposes eleven views of one manual row as
 * public final fields: text views, buttons, a checkbox, a progress bar, view groups, an image, a
 * divider and the RelativeLayout content, plus one bindable Manual. The factories inflate or bind
 * the layout through ViewDataBinding, and the concrete subclass provides setManual.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Manual;

public abstract class CellManualBinding extends ViewDataBinding {
  @NonNull
  public final TextView attachmentSizeTextView;

  @NonNull
  public final ImageButton cancelDownloadButton;

  @NonNull
  public final RelativeLayout cellContent;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final AppCompatCheckBox manualCheckbox;

  @NonNull
  public final LinearLayout manualDownloadInfoViewGroup;

  @NonNull
  public final ImageView manualDownloadedStateImageView;

  @NonNull
  public final LinearLayout manualMetadataViewGroup;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Read by getManual; it is null until setManual assigns it.
   */
  @Bindable
  protected Manual mManual;

  /**
   * The parameter order differs from the layout's slot order. The subclass passes array slots to
   * match this order, so adding or removing a view means changing the parameter list and those
   * casts together.
   */
  protected CellManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attachmentSizeTextView, ImageButton cancelDownloadButton, RelativeLayout cellContent,
      View dividerView, ProgressBar downloadProgressBar, AppCompatCheckBox manualCheckbox,
      LinearLayout manualDownloadInfoViewGroup, ImageView manualDownloadedStateImageView,
      LinearLayout manualMetadataViewGroup, ImageButton moreButton, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentSizeTextView = attachmentSizeTextView;
    this.cancelDownloadButton = cancelDownloadButton;
    this.cellContent = cellContent;
    this.dividerView = dividerView;
    this.downloadProgressBar = downloadProgressBar;
    this.manualCheckbox = manualCheckbox;
    this.manualDownloadInfoViewGroup = manualDownloadInfoViewGroup;
    this.manualDownloadedStateImageView = manualDownloadedStateImageView;
    this.manualMetadataViewGroup = manualMetadataViewGroup;
    this.moreButton = moreButton;
    this.titleTextView = titleTextView;
  }

  /**
   * Implemented by the concrete binding; null is allowed.
   */
  public abstract void setManual(@Nullable Manual manual);

  @Nullable
  public Manual getManual() {
    return mManual;
  }

  @NonNull
  public static CellManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_manual into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<CellManualBinding>inflateInternal(inflater, R.layout.cell_manual, root, attachToRoot, component);
  }

  @NonNull
  public static CellManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must attach the returned root view itself.
    return ViewDataBinding.<CellManualBinding>inflateInternal(inflater, R.layout.cell_manual, null, false, component);
  }

  public static CellManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellManualBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from cell_manual.
    return (CellManualBinding)bind(component, view, R.layout.cell_manual);
  }
}
