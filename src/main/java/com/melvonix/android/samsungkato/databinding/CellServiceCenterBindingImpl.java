/*
 * Connects the service center cell layout to a ServiceCenter and copies its name and city into
 * their text views. setServiceCenter stores the object, marks bit 0x1 dirty and schedules a
 * rebind, while invalidateAll marks bit 0x2. executeBindings later takes and clears the bits under
 * the lock and writes both texts when either bit is set. The distance view only gets a field, and
 * nothing here writes to it.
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
import com.samsung.kato.R;

/**
 * Binds a service center's name and city; the distance text is set by the adapter, so it is only
 * found by id.
 */
@SuppressWarnings("unchecked")
public class CellServiceCenterBindingImpl extends CellServiceCenterBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.distanceTextView, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2, so the
   * first pass writes both texts.
   */
  private long mDirtyFlags = -1L;

  public CellServiceCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, the name and city views found through their binding tags, and the
    // distance view found by id in slot 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CellServiceCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.cityTextView.setTag(null);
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
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setServiceCenter(@Nullable ServiceCenter ServiceCenter) {
    // There is no equality check, so setting the same object again still schedules a rebind.
    this.mServiceCenter = ServiceCenter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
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
    // Copying and clearing in one locked step means a setter that runs during the pass leaves its
    // bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ServiceCenter serviceCenter = mServiceCenter;
    java.lang.String serviceCenterName = null;
    java.lang.String serviceCenterCity = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null service center leaves both strings null, so the texts are cleared rather than
        // left stale.
        if (serviceCenter != null) {
          // read serviceCenter.name
          serviceCenterName = serviceCenter.getName();
          // read serviceCenter.city
          serviceCenterCity = serviceCenter.getCity();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.cityTextView, serviceCenterCity);
      TextViewBindingAdapter.setText(this.nameTextView, serviceCenterName);
    }
  }
}
