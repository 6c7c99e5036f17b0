/*
 * Maps the agreement detail layout: the root frame goes into slot 0, and the PDF container and
 * progress bar, looked up by id, go into slots 1 and 2. invalidateAll sets the only dirty bit and
 * asks for a rebind. executeBindings just clears that bit, so the binding keeps no view state of
 * its own.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.kato.R;

/**
 * Nothing is bound in fragment_agreement_detail; the class only maps its views.
 */
@SuppressWarnings("unchecked")
public class FragmentAgreementDetailBindingImpl extends FragmentAgreementDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.agreementPdfContainer, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentAgreementDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root and the two views in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentAgreementDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ProgressBar) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Only the root's binding tag is cleared; the other two views are found by id.
    this.mboundView0.setTag(null);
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
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no field change can mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bit is the whole pass; hasPendingBindings then reports false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
