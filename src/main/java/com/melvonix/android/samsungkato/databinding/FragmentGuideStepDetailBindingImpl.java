/*
 * Keeps the five text views of a guide-step screen in step with one GuideStep. setGuideStep stores
 * the step and sets dirty bit 0x1, and invalidateAll sets bit 0x2; both then ask for a rebind. The
 * later executeBindings pass turns the position, English body, uuid and both dates into text and
 * writes all five. The dirty bits are read and written only while synchronized on this, and they
 * are the one piece of state the setters share with that pass. The carousel, image and page
 * indicator are only found by id and handed to the base class.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.GuideStep;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.Date;
import java.util.UUID;

/**
 * Binds the text fields of one guide step (position, English body, uuid and dates) to the
 * fragment_guide_step_detail layout; the image carousel views are only looked up by id.
 */
@SuppressWarnings("unchecked")
public class FragmentGuideStepDetailBindingImpl extends FragmentGuideStepDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-mapped views land in slots 6–9 of the bindings array. Slots 1–5 hold the five text views
    // that executeBindings writes, and slot 0 holds the scroll root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.carouselViewGroup, 6);
    sViewsWithIds.put(R.id.imageImageView, 7);
    sViewsWithIds.put(R.id.carouselViewPager, 8);
    sViewsWithIds.put(R.id.pageIndicator, 9);
  }
  // views
  @NonNull
  private final NestedScrollView mboundView0;

  /**
   * All bits start set, so hasPendingBindings is true until the first pass. The constructor's
   * invalidateAll then narrows the flags to 0x2.
   */
  private long mDirtyFlags = -1L;

  public FragmentGuideStepDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the bindings array size, one past the highest slot index, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentGuideStepDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero tracked fields: the step is read on each pass but not observed, so onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (RelativeLayout) bindings[6]
        , (ViewPager) bindings[8]
        , (TextView) bindings[4]
        , (ImageView) bindings[7]
        , (InkPageIndicator) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.bodyEnTextView.setTag(null);
    this.createdAtTextView.setTag(null);
    this.positionTextView.setTag(null);
    this.updatedAtTextView.setTag(null);
    this.uuidTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so a pending 0x1 is dropped. That is harmless because
      // executeBindings treats either bit the same way.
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
    // Only id 9 is accepted, the same id that setGuideStep passes to notifyPropertyChanged. Any
    // other id returns false and stores nothing.
    if (9 == variableId) {
      setGuideStep((GuideStep) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGuideStep(@Nullable GuideStep GuideStep) {
    this.mGuideStep = GuideStep;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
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
      // Copying and clearing in one locked step matters: a setter that runs during the pass sets a
      // fresh bit and gets its own pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GuideStep mGuideStep = this.mGuideStep;
    java.lang.String javaLangIntegerMGuideStepPositionToString = null;
    java.lang.String javaUtilUUIDMGuideStepUuidToString = null;
    java.lang.String javaUtilDateMGuideStepCreatedAtToString = null;
    java.lang.String javaUtilDateMGuideStepUpdatedAtToString = null;
    java.lang.Integer mGuideStepPosition = null;
    java.lang.String mGuideStepBodyEn = null;
    UUID mGuideStepUuid = null;
    Date mGuideStepCreatedAt = null;
    Date mGuideStepUpdatedAt = null;

    // 0x3 matches either bit. For example, after setGuideStep the flags are 0x1, and 0x1 & 0x3 =
    // 1, so all five views are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {

            if (mGuideStep != null) {
              // read mGuideStep.position
              mGuideStepPosition = mGuideStep.getPosition();
              // read mGuideStep.bodyEn
              mGuideStepBodyEn = mGuideStep.getBodyEn();
              // read mGuideStep.uuid
              mGuideStepUuid = mGuideStep.getUuid();
              // read mGuideStep.createdAt
              mGuideStepCreatedAt = mGuideStep.getCreatedAt();
              // read mGuideStep.updatedAt
              mGuideStepUpdatedAt = mGuideStep.getUpdatedAt();
            }


        // Each toString is guarded, so a null step or a null property leaves that text null rather
        // than throwing NullPointerException.
        if (mGuideStepPosition != null) {
          // read mGuideStep.position.toString()
          javaLangIntegerMGuideStepPositionToString = mGuideStepPosition.toString();
        }
        if (mGuideStepUuid != null) {
          // read mGuideStep.uuid.toString()
          javaUtilUUIDMGuideStepUuidToString = mGuideStepUuid.toString();
        }
        if (mGuideStepCreatedAt != null) {
          // read mGuideStep.createdAt.toString()
          javaUtilDateMGuideStepCreatedAtToString = mGuideStepCreatedAt.toString();
        }
        if (mGuideStepUpdatedAt != null) {
          // read mGuideStep.updatedAt.toString()
          javaUtilDateMGuideStepUpdatedAtToString = mGuideStepUpdatedAt.toString();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.bodyEnTextView, mGuideStepBodyEn);
      TextViewBindingAdapter.setText(this.createdAtTextView, javaUtilDateMGuideStepCreatedAtToString);
      TextViewBindingAdapter.setText(this.positionTextView, javaLangIntegerMGuideStepPositionToString);
      TextViewBindingAdapter.setText(this.updatedAtTextView, javaUtilDateMGuideStepUpdatedAtToString);
      TextViewBindingAdapter.setText(this.uuidTextView, javaUtilUUIDMGuideStepUuidToString);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): guideStep
      flag 1 (0x2L): null
    flag mapping end*/
}
