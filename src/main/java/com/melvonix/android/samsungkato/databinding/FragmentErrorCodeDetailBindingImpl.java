/*
 * Fills the error-code detail views from an ErrorCode, tracking pending work in the bit mask
 * mDirtyFlags. setErrorCode and invalidateAll set bits under the object lock and request a rebind;
 * executeBindings copies and clears the mask under the same lock, then works only on its copy. The
 * title supplies the title text and decides whether that view is shown, and the image url decides
 * whether the image group is shown. The description, image and loading views are only looked up
 * and exposed here, never written.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.kato.R;

public class FragmentErrorCodeDetailBindingImpl extends FragmentErrorCodeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without binding expressions are looked up by id, and each number is its slot
        // in the bindings array; slots 0 to 2 (root, title, image group) are reached through the
        // tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.descriptionTextView, 3);
        sViewsWithIds.put(R.id.imageImageView, 4);
        sViewsWithIds.put(com.melvonix.android.samsungkato.R.id.loadingProgressViewGroup, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentErrorCodeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the two tagged views and the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentErrorCodeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the superclass parameters: 3 description, 4 image, 2 image group, 5
        // loading group, 1 title; zero observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared once the views are collected, so they no longer carry binding markers.
        this.imageViewGroup.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Forces an initial bind, so visibility is set even if setErrorCode is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x2; executeBindings treats that like an
                // errorCode change because both bits fall inside its 0x3 mask.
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

    /**
     * Accepts only variable id 5, the id setErrorCode also notifies with; any other id is ignored
     * and reported as not set, and a value of another type fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setErrorCode((com.melvonix.android.samsungkato.data.model.ErrorCode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before bit 0x1 is set, so a bind that sees the bit also reads the new
     * value.
     */
    public void setErrorCode(@Nullable com.melvonix.android.samsungkato.data.model.ErrorCode ErrorCode) {
        this.mErrorCode = ErrorCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and resetting under one lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String errorCodeImageUrl = null;
        java.lang.String errorCodeTitle = null;
        boolean errorCodeImageUrlIsNull = false;
        boolean errorCodeTitleIsNull = false;
        boolean errorCodeTitleIsEmpty = false;
        boolean errorCodeTitleIsNullOrEmpty = false;
        com.melvonix.android.samsungkato.data.model.ErrorCode errorCode = mErrorCode;
        com.melvonix.android.samsungkato.data.model.RemoteFile errorCodeImage = null;
        int errorCodeImageVISIBLEGONE = 0;
        int errorCodeTitleVISIBLEGONE = 0;

        // Either 0x1 (errorCode changed) or 0x2 (full invalidate) recomputes every derived value;
        // a null errorCode leaves title and image null, so both the title and the image group end
        // up GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (errorCode != null) {
                    // read errorCode.title
                    errorCodeTitle = errorCode.getTitle();
                    // read errorCode.image
                    errorCodeImage = errorCode.getImage();
                }


                // read errorCode.title == null
                errorCodeTitleIsNull = (errorCodeTitle == null) ? true : false;
            // Bit 0x80 or 0x40 records which side of the null check holds, and only 0x40 lets the
            // isEmpty call below run.
            if((dirtyFlags & 0x3L) != 0) {
                if(errorCodeTitleIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        // Example: an image whose url is null gives GONE, while any non-null url, even an empty
        // one, gives VISIBLE.
        if (errorCodeImage != null) {
            // read errorCode.image.url
            errorCodeImageUrl = errorCodeImage.getUrl();
        }


        // read errorCode.image.url == null
        errorCodeImageUrlIsNull = (errorCodeImageUrl == null) ? true : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(errorCodeImageUrlIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read errorCode.image.url == null ? View.GONE : View.VISIBLE
                errorCodeImageVISIBLEGONE = (errorCodeImageUrlIsNull) ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Guarded twice, so isEmpty is never called on a null title.
        if ((dirtyFlags & 0x40L) != 0) {
            if (errorCodeTitle != null) {
                // read errorCode.title.isEmpty()
                errorCodeTitleIsEmpty = errorCodeTitle.isEmpty();
            }
        }

        // Example: title "" is non-null but empty, so it resolves to GONE, while title "abc"
        // resolves to VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read errorCode.title == null ? true : errorCode.title.isEmpty()
                errorCodeTitleIsNullOrEmpty = (errorCodeTitleIsNull) ? true : errorCodeTitleIsEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(errorCodeTitleIsNullOrEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (errorCode.title == null ? true : errorCode.title.isEmpty()) ? View.GONE : View.VISIBLE
                errorCodeTitleVISIBLEGONE = (errorCodeTitleIsNullOrEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // The text is assigned even when the title view is hidden in the next step.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageViewGroup.setVisibility(errorCodeImageVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, errorCodeTitle);
            this.titleTextView.setVisibility(errorCodeTitleVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorCode
        flag 1 (0x2L): null
        flag 2 (0x4L): (errorCode.title == null ? true : errorCode.title.isEmpty()) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): (errorCode.title == null ? true : errorCode.title.isEmpty()) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): errorCode.image.url == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): errorCode.image.url == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): errorCode.title == null ? true : errorCode.title.isEmpty()
        flag 7 (0x80L): errorCode.title == null ? true : errorCode.title.isEmpty()
    flag mapping end*/
}
