/*
 * Fills the cell_part views from a Part. setPart records the new value and a dirty bit,
 * requestRebind schedules executeBindings, and executeBindings copies the description, name and
 * reference number into three TextViews. A long of dirty flags, guarded by synchronizing on this
 * binding, is the state that the setters and the binding pass share. Views without bound text are
 * found by id through sViewsWithIds, while the bound views fill the lower array slots.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.kato.R;

public class CellPartBindingImpl extends CellPartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to the array slot where mapBindings stores that view. Slots 4 to 6
        // hold views with no bound text; slots 0 to 3 hold the root and the three TextViews
        // written by executeBindings.
        sViewsWithIds.put(R.id.cellContent, 4);
        sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.quantityTextView, 5);
        sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.shareButton, 6);
    }

    public CellPartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, three bound TextViews and the three views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellPartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in its parameter order, not in slot order; for example
        // slot 3 becomes descriptionTextView and slot 1 becomes referenceNumberTextView. Passing
        // zero local fields means no observable is watched, which is why onFieldChange below has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            );
        // The root and the three TextViews that executeBindings writes to have their tags cleared
        // once the views are stored in fields.
        this.cellBackground.setTag(null);
        this.descriptionTextView.setTag(null);
        this.nameTextView.setTag(null);
        this.referenceNumberTextView.setTag(null);
        setRootTag(root);
        // The first binding pass writes all three texts even if setPart is never called, passing
        // null for each of them.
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
        // Id 4 is the only id accepted; any other id returns false and leaves mPart unchanged.
        if (4 == variableId) {
            setPart((com.melvonix.android.samsungkato.data.model.Part) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPart(@Nullable com.melvonix.android.samsungkato.data.model.Part Part) {
        // Only the flag update is synchronized, not this assignment. Bit 0x1 is set before
        // requestRebind so that the scheduled pass sees the change, and notifyPropertyChanged(4)
        // informs any listener of the bindable property.
        this.mPart = Part;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and then resetting inside the lock lets a setPart call made during
            // the pass raise fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String partDescription = null;
        // Reading mPart once into a local keeps all three texts from the same Part, even if
        // setPart replaces it while this pass runs.
        com.melvonix.android.samsungkato.data.model.Part part = mPart;
        java.lang.String partName = null;
        java.lang.String partReferenceNumber = null;

        // The 0x3 mask covers both the part bit and the full-refresh bit. After the constructor
        // the flags are 0x2, and 0x2 & 0x3 = 2, so the texts are written; when part is null all
        // three strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (part != null) {
                    // read part.description
                    partDescription = part.getDescription();
                    // read part.name
                    partName = part.getName();
                    // read part.referenceNumber
                    partReferenceNumber = part.getReferenceNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, partDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, partName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceNumberTextView, partReferenceNumber);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): part
        flag 1 (0x2L): null
    flag mapping end*/
}
