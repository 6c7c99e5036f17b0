/*
 * Holds a one-view layout whose root LinearLayout is the only mapped view, together with an
 * OptionCodePair variable, and drives it through the data binding lifecycle. The constructor maps
 * the root, marks the binding for a full refresh and asks for a rebind. setVariable routes one
 * variable id to setOptionCodePair. executeBindings later takes and clears the dirty flags under
 * the object's lock.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CellOptionCodePairStepBindingImpl extends CellOptionCodePairStepBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CellOptionCodePairStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has one slot because this layout maps a single view, the root, which
        // mapBindings puts at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CellOptionCodePairStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first, and then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2, the full-refresh bit in the flag mapping below, so
                // that the requestRebind call that follows has pending work.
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
        // Only id 15 is accepted; for any other id the stored variable is left as it was and false
        // is returned.
        if (15 == variableId) {
            setOptionCodePair((com.melvonix.android.samsungkato.data.model.OptionCodePair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOptionCodePair(@Nullable com.melvonix.android.samsungkato.data.model.OptionCodePair OptionCodePair) {
        this.mOptionCodePair = OptionCodePair;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a flag set by another thread after
            // this point is kept for the next pass rather than wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): optionCodePair
        flag 1 (0x2L): null
    flag mapping end*/
}
