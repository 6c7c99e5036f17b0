/*
 * Shows a Product's code and phantom code in the cell_product views. setProduct stores the
 * Product, raises a dirty bit and schedules a rebind. executeBindings then reads both strings and
 * writes them to two TextViews, putting "-" in place of a null phantom code. A dirty-flag long,
 * guarded by synchronizing on this binding, carries pending changes from the setters to the
 * binding pass.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.samsungkato.R;

public class CellProductBindingImpl extends CellProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id is paired with its slot in the bindings array; slots 3 to 6 receive views
        // found by id, while slots 0 to 2 are the root and the two TextViews that get text.
        sViewsWithIds.put(R.id.productImageView, 3);
        sViewsWithIds.put(R.id.locationTypeImageView, 4);
        sViewsWithIds.put(com.samsung.kato.R.id.cellContent, 5);
        sViewsWithIds.put(R.id.nominalCapacityTextView, 6);
    }

    public CellProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in parameter order, so slot 1 becomes codeTextView,
        // slot 2 becomes phantomCodeTextView and slot 6 becomes nominalCapacityTextView. Zero
        // local fields leaves nothing observed, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // The root and the two TextViews written by executeBindings have their tags cleared once
        // the views have been assigned to fields.
        this.cellBackground.setTag(null);
        this.codeTextView.setTag(null);
        this.phantomCodeTextView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and requests a rebind, so the first pass writes the code and
        // the phantom-code placeholder even without a Product.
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
        // Only id 2 is routed to setProduct; any other id leaves mProduct untouched and returns
        // false.
        if (2 == variableId) {
            setProduct((com.melvonix.android.samsungkato.data.model.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable com.melvonix.android.samsungkato.data.model.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x1 is raised before the rebind request so that the scheduled pass finds it; the
            // field itself is written outside the lock.
            mDirtyFlags |= 0x1L;
        }
        // Informs any listener of the bindable property registered under id 2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen in one synchronized block, so a setProduct call during
            // this pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCode = null;
        boolean productPhantomCodeEqualsNull = false;
        com.melvonix.android.samsungkato.data.model.Product product = mProduct;
        java.lang.String productPhantomCode = null;
        java.lang.String productPhantomCodeNull_ = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null product leaves both strings null, so the code text gets null and the
                // phantom-code text gets "-".
                if (product != null) {
                    // read product.code
                    productCode = product.getCode();
                    // read product.phantomCode
                    productPhantomCode = product.getPhantomCode();
                }


                // read product.phantomCode == null
                productPhantomCodeEqualsNull = (productPhantomCode) == (null);
            // These bits go into the local copy only and never reach mDirtyFlags: 0x8 when the
            // phantom code is null, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(productPhantomCodeEqualsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read product.phantomCode == null ? "-" : product.phantomCode
                productPhantomCodeNull_ = ((productPhantomCodeEqualsNull) ? ("-") : (productPhantomCode));
        }
        // Both texts use the combined 0x3 mask. For example, phantom code null shows "-", "P12"
        // shows "P12", and an empty string stays empty because only null is tested.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTextView, productCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phantomCodeTextView, productPhantomCodeNull_);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
