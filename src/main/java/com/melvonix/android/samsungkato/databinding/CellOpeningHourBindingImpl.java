/*
 * Writes an OpeningHour's operation days and operation hours into the cell's two text views.
 * Setting the value marks a dirty bit and asks for a rebind; the framework then calls
 * executeBindings, which takes and clears the dirty bits under the lock and copies both getters
 * into the views. A fresh binding starts with every bit set, and its constructor calls
 * invalidateAll, so the views are written once even if no value is ever set.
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

import com.melvonix.android.samsungkato.data.model.OpeningHour;

public class CellOpeningHourBindingImpl extends CellOpeningHourBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 means the opening hour changed and bit 0x2 marks a full invalidate; -1L sets every
     * bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public CellOpeningHourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellOpeningHourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views; setRootTag then links this binding
        // to the root so it can be looked up from that view.
        this.cellBackground.setTag(null);
        this.openingDayTextView.setTag(null);
        this.openingHourTextView.setTag(null);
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
        // 1 is the only id this binding accepts; any other id returns false, telling the caller
        // the variable is not part of this layout.
        if (1 == variableId) {
            setOpeningHour((OpeningHour) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOpeningHour(@Nullable OpeningHour OpeningHour) {
        this.mOpeningHour = OpeningHour;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        OpeningHour openingHour = mOpeningHour;
        String openingHourOperationDays = null;
        String openingHourOperationHours = null;

        // Either bit forces a rewrite: a first setOpeningHour before any pass gives 0x2 | 0x1 =
        // 0x3, and a later set alone gives 0x1, both non-zero under mask 0x3. With a null opening
        // hour both strings stay null and are still passed to the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (openingHour != null) {
                    // read openingHour.operationHours
                    openingHourOperationHours = openingHour.getOperationHours();
                    // read openingHour.operationDays
                    openingHourOperationDays = openingHour.getOperationDays();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.openingDayTextView, openingHourOperationDays);
            TextViewBindingAdapter.setText(this.openingHourTextView, openingHourOperationHours);
        }
    }
}
