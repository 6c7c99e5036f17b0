/*
 * Binds a ProductType's image to a cell's image view. setProductType stores the product type, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 instead. When the rebind
 * runs, executeBindings takes and clears the flags under the object lock. If either bit is set, it
 * loads the image URL into imageImageView, and passes a null URL when the product type or its
 * image is null.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.samsungkato.SamsungKatoApplicationKt;
import com.melvonix.android.samsungkato.data.model.ProductType;
import com.samsung.kato.R;

public class CellProductTypeBindingImpl extends CellProductTypeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to slots in the array that mapBindings fills: cellContent goes to
        // slot 2 and nameTextView to slot 3, next to the root in slot 0 and the image view in slot
        // 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cellContent, 2);
        sViewsWithIds.put(R.id.nameTextView, 3);
    }

    // Data Binding support
    private long mDirtyFlags = -1L;

    public CellProductTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 must cover every index the private constructor reads, 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellProductTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.cellBackground.setTag(null);
        this.imageImageView.setTag(null);
        setRootTag(root);
        // Starting with every flag set makes the first executeBindings push the current, possibly
        // null, product type into the image view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2; both lie
                // inside the 0x3 mask, so the next pass still rebinds.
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
        // Only the id that setProductType reports through notifyPropertyChanged is accepted; any
        // other id returns false and changes nothing.
        if (17 == variableId) {
            setProductType((ProductType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductType(@Nullable ProductType ProductType) {
        this.mProductType = ProductType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, since the local field count passed up is 0, so there
        // is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and schedules another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvonix.android.samsungkato.data.model.ProductType productType = mProductType;
        java.lang.String productTypeImageUrl = null;
        com.melvonix.android.samsungkato.data.model.RemoteFile productTypeImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (productType != null) {
                    // read productType.image
                    productTypeImage = productType.getImage();
                }


                if (productTypeImage != null) {
                    // read productType.image.url
                    productTypeImageUrl = productTypeImage.getUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            SamsungKatoApplicationKt.loadImage(this.imageImageView, productTypeImageUrl, (Integer) null);
        }
    }

}
