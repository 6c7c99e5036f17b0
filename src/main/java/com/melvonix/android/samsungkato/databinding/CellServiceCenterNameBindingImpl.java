/*
 * Fills the name cell from a ServiceCenter. setServiceCenter stores the object, sets dirty bit 0x1
 * and asks for a rebind, while invalidateAll sets 0x2. executeBindings swaps the bits for zero
 * under the lock. When either bit is set, it writes the name, or null when there is no service
 * center.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvonix.android.samsungkato.data.model.ServiceCenter;

/**
 * Binds a service center's name into the grouped list cell.
 */
@SuppressWarnings("unchecked")
public class CellServiceCenterNameBindingImpl extends CellServiceCenterNameBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits are set at first; invalidateAll in the constructor narrows this to 0x2.
   */
  private long mDirtyFlags = -1L;

  public CellServiceCenterNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CellServiceCenterNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameTextView.setTag(null);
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
      // Any remaining bit, from a setter or from invalidateAll, means a rebind has not run yet.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 16 is the generated id of the "serviceCenter" variable
    if (16 == variableId) {
      setServiceCenter((ServiceCenter) variable);
    }
    else {
      // An id this layout does not declare is reported back as not set.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setServiceCenter(@Nullable ServiceCenter ServiceCenter) {
    this.mServiceCenter = ServiceCenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells property listeners that the serviceCenter variable changed; the dirty bit is already
    // set by this point.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The lock keeps a bit set by a concurrent setter from being wiped before it is seen, so that
    // bit triggers the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ServiceCenter serviceCenter = mServiceCenter;
    java.lang.String serviceCenterName = null;

    if ((dirtyFlags & 0x3L) != 0) {

        if (serviceCenter != null) {
          // read serviceCenter.name
          serviceCenterName = serviceCenter.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.nameTextView, serviceCenterName);
    }
  }
}
