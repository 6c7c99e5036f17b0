/*
 * Ties the walkthrough page layout to a WalkthroughItem and passes its cover image URL to
 * loadImage. setWalkthroughItem stores the item, sets dirty bit 0x1 and schedules a rebind, while
 * invalidateAll sets 0x2. executeBindings swaps the bits for zero under the lock. When either bit
 * is set, it reads the cover image URL and hands it to loadImage with the cover view. Title,
 * description and start button are only mapped by id, so nothing here writes them.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.data.model.RemoteFile;
import com.melvonix.android.samsungkato.data.model.WalkthroughItem;
import com.samsung.kato.R;

/**
 * Binds the walkthrough item's cover image URL through loadImage on each rebind.
 */
@SuppressWarnings("unchecked")
public class CellWalkthroughItemBindingImpl extends CellWalkthroughItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 to 4 are found by id. Slot 1, the cover image, comes from its binding tag, which the
    // constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descriptionTextView, 2);
    sViewsWithIds.put(R.id.startButton, 3);
    sViewsWithIds.put(R.id.titleTextView, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit stays set until the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public CellWalkthroughItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root, the cover image, then the three views known by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CellWalkthroughItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (Button) bindings[3]
        , (TextView) bindings[4]
        );
    this.coverImageView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // 10 is the generated id of the "walkthroughItem" variable
    if (10 == variableId) {
      setWalkthroughItem((WalkthroughItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWalkthroughItem(@Nullable WalkthroughItem WalkthroughItem) {
    // There is no equality check, so setting the same item again still rebinds and calls loadImage
    // again.
    this.mWalkthroughItem = WalkthroughItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits together leaves any bit set during the pass for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each step is null-checked, so a null item or an item with no cover image both give a null
    // URL.
    WalkthroughItem walkthroughItem = mWalkthroughItem;
    RemoteFile walkthroughItemCoverImage = null;
    java.lang.String walkthroughItemCoverImageUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {

            if (walkthroughItem != null) {
              // read walkthroughItem.coverImage
              walkthroughItemCoverImage = walkthroughItem.getCoverImage();
            }


        if (walkthroughItemCoverImage != null) {
          // read walkthroughItem.coverImage.url
          walkthroughItemCoverImageUrl = walkthroughItemCoverImage.getUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Called on every dirty pass with no check against the previous URL, so a rebind always
      // reloads; a null URL is passed through.
      com.melvonix.android.samsungkato.SamsungKatoApplicationKt.loadImage(this.coverImageView, walkthroughItemCoverImageUrl, null);
    }
  }
  /* flag mapping
      flag 0 (0x1L): walkthroughItem
      flag 1 (0x2L): null
    flag mapping end*/
}
