/*
 * Writes a Faq's question and answer into the detail layout's two text views, using the same
 * dirty-mask scheme as the other detail bindings. setFaq or invalidateAll marks bits under the
 * object lock and requests a rebind, and executeBindings snapshots and clears them before reading
 * the Faq. The scroll view and frame are only looked up and exposed, never written here.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.samsung.kato.R;

public class FragmentFaqDetailBindingImpl extends FragmentFaqDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two views without expressions are found by id; slots 0 to 2 (parent group,
        // question, answer) come from tags that the constructor clears.
        sViewsWithIds.put(R.id.detailTextScrollView, 3);
        sViewsWithIds.put(R.id.pdfViewerViewGroup, 4);
    }

    public FragmentFaqDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: three tagged views plus two found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFaqDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root view and also serves as parentViewGroup, so no separate root field is
        // kept.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.answerTextView.setTag(null);
        this.parentViewGroup.setTag(null);
        this.questionTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which falls inside executeBindings' 0x3 mask and forces both
                // texts to be rewritten.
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
        // Accepts only variable id 13, the same id setFaq notifies with; other ids are reported as
        // not set.
        if (13 == variableId) {
            setFaq((com.melvonix.android.samsungkato.data.model.Faq) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores first, then sets bit 0x1 under the lock, so a bind that sees the bit also reads the
     * new Faq.
     */
    public void setFaq(@Nullable com.melvonix.android.samsungkato.data.model.Faq Faq) {
        this.mFaq = Faq;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together, so bits set during this pass survive for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String faqQuestion = null;
        com.melvonix.android.samsungkato.data.model.Faq faq = mFaq;
        java.lang.String faqAnswer = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null faq both strings stay null and both text views receive null.
                if (faq != null) {
                    // read faq.question
                    faqQuestion = faq.getQuestion();
                    // read faq.answer
                    faqAnswer = faq.getAnswer();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerTextView, faqAnswer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTextView, faqQuestion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faq
        flag 1 (0x2L): null
    flag mapping end*/
}
