/*
 * Fills the current-step cell from an OptionCodePair: first, title and second go into their own
 * text views, and first joined with second goes into inactiveStepTextView. Seven views are mapped,
 * five through their layout tags and two, the step layouts, by view id through sViewsWithIds. The
 * setter marks dirty bit 0x1, notifies id 15 and requests a rebind. executeBindings later reads
 * and clears the bits and rewrites all four text views when either low bit is set.
 */
package com.melvonix.android.samsungkato.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvonix.android.samsungkato.data.model.OptionCodePair;
import com.samsung.kato.R;

public class CellOptionCodePairCurrentStepBindingImpl extends CellOptionCodePairCurrentStepBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding tags are found by id: currentStepLayout lands in slot 5 and
        // finishStepLayout in slot 6, after the tagged slots 0 to 4, which is why mapBindings is
        // asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.currentStepLayout, 5);
        sViewsWithIds.put(R.id.finishStepLayout, 6);
    }
    /**
     * Root RelativeLayout taken from slot 0, held here so its mapping tag can be cleared.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public CellOptionCodePairCurrentStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellOptionCodePairCurrentStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Mapping tags are cleared on the five tagged views; setRootTag then links this binding to
        // root.
        this.firstTextView.setTag(null);
        this.inactiveStepTextView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Any id other than 15 is refused with false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionCodePair optionCodePair = mOptionCodePair;
        String optionCodePairTitle = null;
        String optionCodePairFirst = null;
        String optionCodePairSecond = null;
        String optionCodePairFirstOptionCodePairSecond = null;

        // The joined text is built even when the pair is null: Java turns each null part into
        // "null", so no pair gives "nullnull", and first "A" with second null gives "Anull".
        if ((dirtyFlags & 0x3L) != 0) {



                if (optionCodePair != null) {
                    // read optionCodePair.second
                    optionCodePairSecond = optionCodePair.getSecond();
                    // read optionCodePair.title
                    optionCodePairTitle = optionCodePair.getTitle();
                    // read optionCodePair.first
                    optionCodePairFirst = optionCodePair.getFirst();
                }


                // read optionCodePair.first + optionCodePair.second
                optionCodePairFirstOptionCodePairSecond = (optionCodePairFirst) + (optionCodePairSecond);
        }
        // All four views are rewritten together; because no field of the pair is observed, a
        // change inside the pair shows only after the pair is set again.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.firstTextView, optionCodePairFirst);
            TextViewBindingAdapter.setText(this.inactiveStepTextView, optionCodePairFirstOptionCodePairSecond);
            TextViewBindingAdapter.setText(this.pairTextView, optionCodePairTitle);
            TextViewBindingAdapter.setText(this.secondTextView, optionCodePairSecond);
        }
    }
}
