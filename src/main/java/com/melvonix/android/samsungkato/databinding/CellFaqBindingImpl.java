/*
 * Shows a Faq's question in the FAQ cell, using the same dirty-bit scheme as the other cells. The
 * constructor maps the 2 tagged views, clears their tags and invalidates, so the first pass runs.
 * setFaq marks bit 0x1, notifies observers and requests a rebind. executeBindings then reads
 * question and writes it to questionTextView, with null when the Faq is null.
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

import com.melvonix.android.samsungkato.data.model.Faq;

@SuppressWarnings("unchecked")
public class CellFaqBindingImpl extends CellFaqBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No view is resolved by id alone; both slots come from tagged views.
    sViewsWithIds = null;
  }

  /**
   * Bit 0x1 marks a new Faq and bit 0x2 marks invalidateAll; -1 makes everything dirty at the
   * start.
   */
  private long mDirtyFlags = -1L;

  public CellFaqBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the cellContent root at index 0 and the question view at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CellFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.cellContent.setTag(null);
    this.questionTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting 0x2 falls within the 0x3 test in executeBindings, so the question is rewritten on
      // the next pass.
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
    // Returns false unless the id is the faq variable's, so the caller can tell the value was
    // ignored.
    boolean variableSet = true;
    // 13 is the generated id of the "faq" variable
    if (13 == variableId) {
      setFaq((Faq) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFaq(@Nullable Faq Faq) {
    this.mFaq = Faq;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The count of observed fields is 0, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and reset under the lock, so a setFaq arriving during the pass is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String mFaqQuestion = null;
    Faq mFaq = this.mFaq;

    if ((dirtyFlags & 0x3L) != 0) {



      if ((dirtyFlags & 0x3L) != 0) {

            // A null Faq leaves mFaqQuestion null, which empties the text view.
            if (mFaq != null) {
              // read mFaq.question
              mFaqQuestion = mFaq.getQuestion();
            }
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.questionTextView, mFaqQuestion);
    }
  }
}
