/*
 * Concrete binding for cell_kato_measurement. The RelativeLayout root also serves as the
 * cellContent field, and the two text views come from a three-slot array found by binding tags.
 * setKatoMeasurement stores the model, sets its dirty bit, notifies listeners and schedules a
 * rebind. executeBindings then copies the model's abbreviation and display value into the two text
 * views.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CellKatoMeasurementBindingImpl extends CellKatoMeasurementBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public CellKatoMeasurementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root at 0, the converted-value view at 1 and the abbreviation view at 2, which
    // matches the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CellKatoMeasurementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the binding tags that mapping used to find each view, the root included.
    this.abbreviationTextView.setTag(null);
    this.cellContent.setTag(null);
    this.convertedValueTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit, so the first pass writes both texts even before a
        // measurement is set.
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
    // Only id 6 is recognised; any other id returns false and changes nothing.
    if (6 == variableId) {
      setKatoMeasurement((com.melvonix.android.samsungkato.data.model.KatoMeasurement) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setKatoMeasurement(@Nullable com.melvonix.android.samsungkato.data.model.KatoMeasurement KatoMeasurement) {
    this.mKatoMeasurement = KatoMeasurement;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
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
      // Because the flags are taken and cleared under the lock, a setter call during this pass
      // sets a bit for the next pass.
      mDirtyFlags = 0;
    }
    com.melvonix.android.samsungkato.data.model.KatoMeasurement katoMeasurement = mKatoMeasurement;
    java.lang.String katoMeasurementAbbreviation = null;
    java.lang.String katoMeasurementDisplayValue = null;

    // Example: the flags are 0x1 after setKatoMeasurement or 0x2 after invalidateAll, and both
    // pass the 0x3 mask. With a null measurement both strings stay null and are handed to the text
    // views as null.
    if ((dirtyFlags & 0x3L) != 0) {



          // read katoMeasurement.abbreviation
          katoMeasurementAbbreviation = (katoMeasurement) != null ? katoMeasurement.getAbbreviation() : null;
          // read katoMeasurement.displayValue
          katoMeasurementDisplayValue = (katoMeasurement) != null ? katoMeasurement.getDisplayValue() : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.abbreviationTextView, katoMeasurementAbbreviation);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.convertedValueTextView, katoMeasurementDisplayValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): katoMeasurement
      flag 1 (0x2L): null
    flag mapping end*/
}
