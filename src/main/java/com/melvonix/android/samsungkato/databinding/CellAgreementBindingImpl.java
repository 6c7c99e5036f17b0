/*
 * Pushes an Agreement into the agreement cell's text views and tracks pending work as bits in
 * mDirtyFlags. The constructor resolves the views with mapBindings, clears their tags and
 * invalidates everything, so the first pass always runs. setAgreement and invalidateAll only set
 * bits and request a rebind. executeBindings later takes and clears the mask, reads body.url and
 * version, and writes them out. Every read or write of mDirtyFlags happens inside
 * synchronized(this).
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

import com.melvonix.android.samsungkato.data.model.Agreement;
import com.melvonix.android.samsungkato.data.model.RemoteFile;
import com.samsung.kato.R;

@SuppressWarnings("unchecked")
public class CellAgreementBindingImpl extends CellAgreementBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only cellContent is resolved by id, into slot 3. Slots 0 to 2 are filled from the tagged
    // views whose tags the constructor clears.
    sViewsWithIds.put(R.id.cellContent, 3);
  }

  /**
   * Bit 0x1 means the agreement changed and bit 0x2 means invalidateAll was called. A pass does
   * work when any bit of 0x3 is set. The starting value of -1 has every bit set.
   */
  private long mDirtyFlags = -1L;

  public CellAgreementBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the slot count, matching indices 0 to 3 used in the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CellAgreementBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        );
    this.bodyTextView.setTag(null);
    this.cellBackground.setTag(null);
    this.versionTextView.setTag(null);
    setRootTag(root);
    // Forces one binding pass even if setAgreement is never called, so both text views start from
    // the null-agreement values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. The result, 0x2, still falls inside 0x3, so the next pass
      // rewrites both views.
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
    // Returns false for any id other than the agreement's, so the caller can tell the value was
    // not applied.
    boolean variableSet = true;
    // 3 is the generated id of the "agreement" variable
    if (3 == variableId) {
      setAgreement((Agreement) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAgreement(@Nullable Agreement Agreement) {
    this.mAgreement = Agreement;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Announces the change to observers of this binding. The view writes are deferred to
    // executeBindings via requestRebind.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This binding observes no fields (the count passed up is 0), so no field change ever triggers
    // a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and reset under one lock, so a setter that runs during this pass sets its bit again
      // and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String javaLangStringVersionMAgreementGetVersionJavaLangObjectNull = null;
    RemoteFile mAgreementGetBody = null;
    Agreement mAgreement = this.mAgreement;
    java.lang.String mAgreementGetBodyGetUrl = null;
    int mAgreementGetVersion = 0;

    if ((dirtyFlags & 0x3L) != 0) {


      if ((dirtyFlags & 0x3L) != 0) {

            // With a null agreement, body stays null and version stays 0.
            if (mAgreement != null) {
              // read mAgreement.body
              mAgreementGetBody = mAgreement.getBody();
              // read mAgreement.version
              mAgreementGetVersion = mAgreement.getVersion();
            }


        if (mAgreementGetBody != null) {
          // read mAgreement.body.url
          mAgreementGetBodyGetUrl = mAgreementGetBody.getUrl();
        }


        // Worked case: version 7 yields "7", and a null agreement yields "0" rather than empty
        // text.
        javaLangStringVersionMAgreementGetVersionJavaLangObjectNull = java.lang.Integer.toString(ViewDataBinding.safeUnbox(mAgreementGetVersion));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Shows the body's URL string; a null agreement or a null body sets the text to null.
      TextViewBindingAdapter.setText(this.bodyTextView, mAgreementGetBodyGetUrl);
      TextViewBindingAdapter.setText(this.versionTextView, javaLangStringVersionMAgreementGetVersionJavaLangObjectNull);
    }
  }
}
