/*
 * Abstract data binding for the cell_image_file layout. It exposes the layout's single ImageView
 * and two bindable variables: the RemoteFile to show and a placeholder resource. Instances come
 * from the inflate or bind factories, which pass the layout id to ViewDataBinding, and the
 * concrete subclass implements both setters.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.RemoteFile;

public abstract class CellImageFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected RemoteFile mImageFile;

  /**
   * Boxed Integer, so it may be null; getPlaceholderResource returns it unchanged.
   */
  @Bindable
  protected Integer mPlaceholderResource;

  protected CellImageFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setImageFile(@Nullable RemoteFile imageFile);

  @Nullable
  public RemoteFile getImageFile() {
    return mImageFile;
  }

  public abstract void setPlaceholderResource(@Nullable Integer placeholderResource);

  @Nullable
  public Integer getPlaceholderResource() {
    return mPlaceholderResource;
  }

  @NonNull
  public static CellImageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellImageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_image_file into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<CellImageFileBinding>inflateInternal(inflater, R.layout.cell_image_file, root, attachToRoot, component);
  }

  @NonNull
  public static CellImageFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellImageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attaching is off, so the caller must place the returned root view.
    return ViewDataBinding.<CellImageFileBinding>inflateInternal(inflater, R.layout.cell_image_file, null, false, component);
  }

  public static CellImageFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellImageFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from cell_image_file.
    return (CellImageFileBinding)bind(component, view, R.layout.cell_image_file);
  }
}
