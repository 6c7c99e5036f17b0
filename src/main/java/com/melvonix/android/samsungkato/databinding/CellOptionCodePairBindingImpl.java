/*
 * Copies an OptionCodePair's first, title and second values into the first, pair and second text
 * views. setOptionCodePair stores the pair, sets dirty bit 0x1, notifies listeners of id 15 and
 * requests a rebind. executeBindings later swaps the dirty bits to zero under the lock and, if
 * either of the two low bits was set, reads the three getters and writes the views. The
 * constructor runs invalidateAll, so the first pass happens even when no pair is ever set.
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

import com.melvonix.android.samsungkato.data.model.OptionCodePair;

public class CellOptionCodePairBindingImpl extends CellOptionCodePairBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts as -1L, with every bit set, so the binding counts as pending until the constructor
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CellOptionCodePairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Array slots follow the index numbers tagged in the layout, not the parameter order: slot 2
     * becomes firstTextView and slot 1 becomes pairTextView.
     */
    private CellOptionCodePairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.cellContent.setTag(null);
        this.firstTextView.setTag(null);
        this.pairTextView.setTag(null);
        this.secondTextView.setTag(null);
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
        // Only id 15 is handled; the setter sends the same id to notifyPropertyChanged so
        // listeners on this binding see the change.
        if (15 == variableId) {
            setOptionCodePair((OptionCodePair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOptionCodePair(@Nullable OptionCodePair OptionCodePair) {
        this.mOptionCodePair = OptionCodePair;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter that runs after the clear leaves
        // its bit set for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionCodePair optionCodePair = mOptionCodePair;
        String optionCodePairTitle = null;
        String optionCodePairSecond = null;
        String optionCodePairFirst = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null pair leaves all three strings null, and they are still passed to the
                // views.
                if (optionCodePair != null) {
                    // read optionCodePair.title
                    optionCodePairTitle = optionCodePair.getTitle();
                    // read optionCodePair.first
                    optionCodePairFirst = optionCodePair.getFirst();
                    // read optionCodePair.second
                    optionCodePairSecond = optionCodePair.getSecond();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.firstTextView, optionCodePairFirst);
            TextViewBindingAdapter.setText(this.pairTextView, optionCodePairTitle);
            TextViewBindingAdapter.setText(this.secondTextView, optionCodePairSecond);
        }
    }
}
