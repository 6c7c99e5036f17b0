/*
 * Concrete binding for cell_guide_step. The constructor maps the inflated tree into a four-slot
 * array, with the ScrollView root at slot 0 and the three id'd views at the slots given by
 * sViewsWithIds, hands them to the base class and marks the binding dirty. Dirty state lives in
 * mDirtyFlags under this object's lock. setVariable routes id 9 to setGuideStep.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.kato.R;

public class CellGuideStepBindingImpl extends CellGuideStepBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cellContent, 1);
    sViewsWithIds.put(R.id.imageImageView, 2);
    sViewsWithIds.put(R.id.bodyTextView, 3);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public CellGuideStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count: the root plus the three views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CellGuideStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with the single full-refresh bit; requestRebind then
        // schedules a pass that runs executeBindings.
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
    // Any other id returns false, so a caller can tell that this binding has no such variable.
    if (9 == variableId) {
      setGuideStep((com.melvonix.android.samsungkato.data.model.GuideStep) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setGuideStep(@Nullable com.melvonix.android.samsungkato.data.model.GuideStep GuideStep) {
    this.mGuideStep = GuideStep;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change made while a pass runs sets bits
      // for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): guideStep
      flag 1 (0x2L): null
    flag mapping end*/
}
