/*
 * Shows a ProductManual's manual title and UUID in two TextViews. setProductManual stores the
 * value, sets a dirty bit and requests a rebind. executeBindings then reads the title through the
 * nested Manual and turns the UUID into text, checking each step for null. A dirty-flag long,
 * synchronized on this binding, carries pending work from the setter to the pass.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.samsungkato.R;

public class CellProductManualBindingImpl extends CellProductManualBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 hold views found by id; slots 0 to 2 hold the root and the two TextViews
        // that get text.
        sViewsWithIds.put(R.id.swipeActionTextView, 3);
        sViewsWithIds.put(com.samsung.kato.R.id.cellContent, 4);
    }

    public CellProductManualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, two bound TextViews and the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellProductManualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 1 becomes
        // manualTitleTextView, slot 3 becomes swipeActionTextView and slot 2 becomes uuidTextView.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on the root and the two TextViews written by executeBindings once they
        // are stored in fields.
        this.cellBackground.setTag(null);
        this.manualTitleTextView.setTag(null);
        this.uuidTextView.setTag(null);
        setRootTag(root);
        // The first pass then writes both texts, as null, even if setProductManual is never
        // called.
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
        // Id 8 is the only one accepted; other ids return false and leave mProductManual as it
        // was.
        if (8 == variableId) {
            setProductManual((com.melvonix.android.samsungkato.data.model.ProductManual) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductManual(@Nullable com.melvonix.android.samsungkato.data.model.ProductManual ProductManual) {
        this.mProductManual = ProductManual;
        // The bit is raised under the lock before requestRebind, so the scheduled pass sees it;
        // notifyPropertyChanged(8) then informs any listener of the bindable property.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the flags reset together, so a setter call made during
            // this pass is deferred to the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productManualManualTitle = null;
        java.lang.String productManualUuidToString = null;
        com.melvonix.android.samsungkato.data.model.ProductManual productManual = mProductManual;
        com.melvonix.android.samsungkato.data.model.Manual productManualManual = null;
        java.util.UUID productManualUuid = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null productManual, both manual and uuid stay null and both TextViews
                // receive null.
                if (productManual != null) {
                    // read productManual.manual
                    productManualManual = productManual.getManual();
                    // read productManual.uuid
                    productManualUuid = productManual.getUuid();
                }


                // A ProductManual whose manual is null still shows its UUID, while the title text
                // becomes null.
                if (productManualManual != null) {
                    // read productManual.manual.title
                    productManualManualTitle = productManualManual.getTitle();
                }
                // read productManual.uuid.toString()
                if (productManualUuid != null) {
                    // UUID.toString gives the 36-character hyphenated form, with groups of 8, 4,
                    // 4, 4 and 12 hex digits.
                    productManualUuidToString = productManualUuid.toString();
                }
                else {
                    productManualUuidToString = null;
                }
        }
        // Both texts are written whenever the part bit or the full-refresh bit is set, so an
        // invalidateAll alone also refreshes them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manualTitleTextView, productManualManualTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uuidTextView, productManualUuidToString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productManual
        flag 1 (0x2L): null
    flag mapping end*/
}
