/*
 * Fills the service center detail views from a ServiceCenter: setServiceCenter stores the value,
 * marks a dirty bit and requests a rebind, and executeBindings later copies the name and address
 * into their two text views. Construction maps the inflated tree into ten view slots, clears the
 * tags used for that lookup and marks everything dirty so the first pass runs. A single long of
 * dirty bits, guarded by synchronizing on the binding, is the state shared between the setter and
 * the binding pass.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvonix.android.framework.widget.BaseRecyclerView;
import com.melvonix.android.samsungkato.data.model.ServiceCenter;
import com.samsung.kato.R;

public class FragmentServiceCenterDetailBindingImpl extends FragmentServiceCenterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids get slots 4 to 9; slots 0 to 3 (root, name text, address text and a frame
        // layout) are found through their tags instead, so mapBindings needs 10 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tollFreeCallButton, 4);
        sViewsWithIds.put(R.id.mapViewGroup, 5);
        sViewsWithIds.put(R.id.openingHourTitleTextView, 6);
        sViewsWithIds.put(R.id.openingHoursRecyclerView, 7);
        sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.addressTitleTextView, 8);
        sViewsWithIds.put(R.id.navigateButton, 9);
    }

    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final FrameLayout mboundView3;
    /**
     * Bit 0 means serviceCenter changed and bit 1 means everything is invalid; starting at -1 sets
     * every bit, and the constructor then narrows it to bit 1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentServiceCenterDetailBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentServiceCenterDetailBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are watched, which is also why
        // onFieldChange returns false.
        super(component, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (FrameLayout) bindings[5]
                , (TextView) bindings[1]
                , (Button) bindings[9]
                , (TextView) bindings[6]
                , (BaseRecyclerView) bindings[7]
                , (View) bindings[4]
        );
        // Once the tag-located views sit in their slots their tags are cleared, and setRootTag
        // then marks the root with this binding.
        this.addressTextView.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Forces the first pass to write both texts even if no ServiceCenter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the generated id of the serviceCenter variable
        if (16 == variableId) {
            setServiceCenter((ServiceCenter) variable);
        } else {
            // An unknown variable id is reported by returning false rather than by throwing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setServiceCenter(@Nullable ServiceCenter serviceCenter) {
        // Example: after a finished pass the flags are 0, so this makes them 1; 1 & 0x3 is nonzero
        // and the next pass rewrites both texts.
        this.mServiceCenter = serviceCenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock, so a setter called during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String serviceCenterName = null;
        com.melvonix.android.samsungkato.data.model.ServiceCenter serviceCenter = mServiceCenter;
        java.lang.String serviceCenterAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null service center both strings stay null and null is written to both texts,
            // so they are cleared rather than left showing an earlier center.
            if (serviceCenter != null) {
                // read serviceCenter.name
                serviceCenterName = serviceCenter.getName();
                // read serviceCenter.address
                serviceCenterAddress = serviceCenter.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.addressTextView, serviceCenterAddress);
            TextViewBindingAdapter.setText(this.nameTextView, serviceCenterName);
        }
    }
}
