/*
 * Binds the final-step cell, whose layout has one mapped view, the root LinearLayout, and no
 * expressions that read the pair. setOptionCodePair only stores the pair, with no dirty bit,
 * notification or rebind. executeBindings only clears the dirty bits, so setting a pair never
 * changes what is shown.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.data.model.OptionCodePair;

public class CellOptionCodePairFinalStepBindingImpl extends CellOptionCodePairFinalStepBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Set to -1L, then to 0x2 by invalidateAll; these flags only decide hasPendingBindings, since
     * executeBindings writes nothing.
     */
    private long mDirtyFlags = -1L;

    public CellOptionCodePairFinalStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CellOptionCodePairFinalStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Id 15 is accepted and stored; any other id returns false.
        if (15 == variableId) {
            setOptionCodePair((OptionCodePair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike the other cell bindings, nothing is marked dirty here, so once a pass has run,
     * hasPendingBindings stays false after this call.
     */
    @Override
    public void setOptionCodePair(@Nullable OptionCodePair OptionCodePair) {
        this.mOptionCodePair = OptionCodePair;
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
    }
}
