/*
 * Applies a Product to the repair product cell: the code and phantom code fill two text views, and
 * the code and the nominal capacity each decide which views are shown. setProduct records the
 * product, sets dirty bit 0x1 and requests a rebind. executeBindings later reads the flags,
 * computes texts and visibilities from a snapshot of the product, and writes them. A null product
 * acts like one whose fields are all null, so the code, phantom code and capacity views are all
 * hidden.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.samsungkato.data.model.Product;
import com.samsung.kato.R;

public class CellRepairProductBindingImpl extends CellRepairProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression get the slots after the bound ones: cellContent takes
        // slot 4 and locationTypeImageView takes slot 5, which is why six slots are mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cellContent, 4);
        sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.locationTypeImageView, 5);
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    // Data Binding support
    private long mDirtyFlags = -1L;

    public CellRepairProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellRepairProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.cellBackground.setTag(null);
        this.codeTextView.setTag(null);
        // This text view is not handed to the base class, so it is held here from slot 2 and only
        // this class can reach it.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nominalCapacityTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces a pending 0x1 bit; both fall inside the 0x3 mask that
                // executeBindings checks, so nothing is skipped.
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
        // Accepts only the id that setProduct passes to notifyPropertyChanged; any other id
        // returns false.
        if (2 == variableId) {
            setProduct((Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base gets a local field count of 0, so no observed field can change and this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock lets a concurrent setProduct mark new
            // work for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The product is read once into a local, so one pass works from a single product even if
        // setProduct runs meanwhile.
        com.melvonix.android.samsungkato.data.model.Product product = mProduct;
        java.lang.String productCode = null;
        java.lang.String productPhantomCode = null;
        java.lang.Integer productNominalCapacity = null;
        int productCodeNullViewGoneViewVisible = 0;
        int productNominalCapacityNullViewGoneViewVisible = 0;
        boolean productCodeNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (product != null) {
                    // read product.code
                    productCode = product.getCode();
                    // read product.phantomCode
                    productPhantomCode = product.getPhantomCode();
                    // read product.nominalCapacity
                    productNominalCapacity = product.getNominalCapacity();
                }


                // read product.code == null
                productCodeNull = (productCode) == (null);
                // read product.nominalCapacity == null
                boolean productNominalCapacityNull = (productNominalCapacity) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(productCodeNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(productNominalCapacityNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read product.code == null ? View.GONE : View.VISIBLE
                productCodeNullViewGoneViewVisible = ((productCodeNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read product.nominalCapacity == null ? View.GONE : View.VISIBLE
                productNominalCapacityNullViewGoneViewVisible = ((productNominalCapacityNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTextView, productCode);
            // The phantom code view takes the visibility computed from the code, not from its own
            // value, so a phantom code shows only while the code is non-null.
            this.codeTextView.setVisibility(productCodeNullViewGoneViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, productPhantomCode);
            this.mboundView2.setVisibility(productCodeNullViewGoneViewVisible);
            this.nominalCapacityTextView.setVisibility(productNominalCapacityNullViewGoneViewVisible);
        }
    }

}
