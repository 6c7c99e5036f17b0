/*
 * Concrete binding for cell_manual. The constructor finds ten views by id and the RelativeLayout
 * root by its tag, filling an eleven-slot array whose entries are cast into the base constructor's
 * view parameters. Dirty bits live in mDirtyFlags under this object's lock, and the constructor
 * marks the whole binding dirty. setVariable routes id 7 to setManual, which stores the model in
 * mManual.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.kato.R;

public class CellManualBindingImpl extends CellManualBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.manualCheckbox, 1);
    sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.manualDownloadInfoViewGroup, 2);
    sViewsWithIds.put(R.id.titleTextView, 3);
    sViewsWithIds.put(R.id.downloadProgressBar, 4);
    sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.manualMetadataViewGroup, 5);
    sViewsWithIds.put(R.id.attachmentSizeTextView, 6);
    sViewsWithIds.put(R.id.manualDownloadedStateImageView, 7);
    sViewsWithIds.put(R.id.cancelDownloadButton, 8);
    sViewsWithIds.put(R.id.moreButton, 9);
    sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.dividerView, 10);
  }

  public CellManualBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root at 0 and the ten ids from sViewsWithIds at 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CellManualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the base constructor's parameter order: for example slot 6 becomes
    // attachmentSizeTextView and slot 0, the root, becomes cellContent.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.view.View) bindings[10]
        , (android.widget.ProgressBar) bindings[4]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.TextView) bindings[3]
        );
    // Only the root carries a binding tag to clear, because the other views were found by id.
    this.cellContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets the flags to the full-refresh bit alone and schedules a pass; hasPendingBindings
        // reports true until that pass clears them.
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
    if (7 == variableId) {
      setManual((com.melvonix.android.samsungkato.data.model.Manual) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setManual(@Nullable com.melvonix.android.samsungkato.data.model.Manual Manual) {
    this.mManual = Manual;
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
      // The flags are taken and cleared under the lock, so hasPendingBindings returns false once
      // this pass has run.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): manual
      flag 1 (0x2L): null
    flag mapping end*/
}
