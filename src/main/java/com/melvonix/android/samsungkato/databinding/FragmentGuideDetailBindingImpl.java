/*
 * Writes a Guide's name into the name text view whenever the Guide is replaced or all bindings are
 * invalidated. setGuide and invalidateAll set bits in mDirtyFlags under the object lock and
 * request a rebind; executeBindings takes and clears those bits before reading. The button is
 * looked up and exposed but never touched here.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.kato.R;

public class FragmentGuideDetailBindingImpl extends FragmentGuideDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the button is found by id, in slot 2; the root scroll view (slot 0) and name view
        // (slot 1) come from tags the constructor clears.
        sViewsWithIds.put(R.id.showStepsButton, 2);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;

    public FragmentGuideDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, name view and button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentGuideDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // The root scroll view is kept only so its tag can be cleared; nothing else reads it.
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which executeBindings' 0x3 mask treats as a full rebind.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 18, which setGuide also uses for its notification; other ids
        // are reported as not set.
        if (18 == variableId) {
            setGuide((com.melvonix.android.samsungkato.data.model.Guide) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores before flagging 0x1, so a bind that sees the flag also reads the new Guide.
     */
    public void setGuide(@Nullable com.melvonix.android.samsungkato.data.model.Guide Guide) {
        this.mGuide = Guide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
        // localize variables for thread safety
        java.lang.String guideName = null;
        com.melvonix.android.samsungkato.data.model.Guide guide = mGuide;

        // A null guide leaves guideName null, and the name view receives null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (guide != null) {
                    // read guide.name
                    guideName = guide.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on either bit 0x1 or 0x2, so a full invalidate rewrites the name even if
            // setGuide was never called.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, guideName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guide
        flag 1 (0x2L): null
    flag mapping end*/
}
