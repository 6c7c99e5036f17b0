/*
 * Concrete binding for aaf__fragment_network_photo_pager, whose root view is itself the ViewPager
 * and which has no binding expressions. The public constructor has mapBindings fill a one-slot
 * array from the inflated tree. The private constructor passes slot 0 to the parent as viewPager,
 * clears its tag, stores this binding on the root with setRootTag and calls invalidateAll. A
 * single dirty bit, read and written under the instance lock, marks a pending rebind, and
 * executeBindings only clears it.
 */
package com.melvonix.android.framework.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

@SuppressWarnings("unchecked")
public class AafFragmentNetworkPhotoPagerBindingImpl extends AafFragmentNetworkPhotoPagerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
  }

  /**
   * Starts with all bits set; invalidateAll narrows it to the one bit used here, and
   * executeBindings resets it to zero.
   */
  private long mDirtyFlags = -1L;

  public AafFragmentNetworkPhotoPagerBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AafFragmentNetworkPhotoPagerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewPager) bindings[0]
        );
    // Drops the tag the inflated layout carried for mapBindings, leaving the view's tag unset.
    this.viewPager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Nothing is bound: the layout has no binding expressions.
  }
}
