/*
 * Concrete binding for cell_image_file. Because no ids are mapped, the CardView root and its
 * ImageView fill a two-slot array located by layout tags. Setting either variable stores it, sets
 * its dirty bit under the lock, notifies property listeners and requests a rebind. executeBindings
 * then reads the file's URL and passes it, together with the placeholder resource, to loadImage.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CellImageFileBindingImpl extends CellImageFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null because both views are located by their binding tags rather than by view id.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public CellImageFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CellImageFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    // Clears the binding tag that mapping used to find this view.
    this.imageView.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit. It lies outside both variable bits but inside the 0x7 mask
        // that executeBindings checks, so the first pass loads the image even when no variable has
        // been set.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 11 and 12 select the two setters; any other id leaves the binding unchanged and returns
    // false.
    if (11 == variableId) {
      setImageFile((com.melvonix.android.samsungkato.data.model.RemoteFile) variable);
    }
    else if (12 == variableId) {
      setPlaceholderResource((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setImageFile(@Nullable com.melvonix.android.samsungkato.data.model.RemoteFile ImageFile) {
    this.mImageFile = ImageFile;
    synchronized(this) {
        // Marks only the image file as changed; setPlaceholderResource uses 0x2 in the same way.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  public void setPlaceholderResource(@Nullable java.lang.Integer PlaceholderResource) {
    this.mPlaceholderResource = PlaceholderResource;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.melvonix.android.samsungkato.data.model.RemoteFile imageFile = mImageFile;
    java.lang.Integer placeholderResource = mPlaceholderResource;
    java.lang.String imageViewImpactImageFileUrl = null;

    // Example: after setImageFile alone the flags are 0x1, and 0x1 & 0x7 is nonzero, so the URL is
    // read; a null file yields a null URL instead of a call on null.
    if ((dirtyFlags & 0x7L) != 0) {



          // read imageFile.url
          imageViewImpactImageFileUrl = (imageFile) != null ? imageFile.getUrl() : null;
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Runs whenever any of the three bits is set, so a change to the placeholder alone also
        // reloads with the current URL.
        com.melvonix.android.samsungkato.SamsungKatoApplicationKt.loadImage(this.imageView, imageViewImpactImageFileUrl, placeholderResource);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): imageFile
      flag 1 (0x2L): placeholderResource
      flag 2 (0x4L): null
    flag mapping end*/
}
