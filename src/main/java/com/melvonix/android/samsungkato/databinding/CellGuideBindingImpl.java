/*
 * Displays a Guide's uuid, name, creation time and update time as text in the guide cell. The
 * constructor maps 6 view slots, clears the tags of the bound views and invalidates, so the first
 * pass runs. setGuide sets dirty bit 0x1 and invalidateAll sets 0x2, and each then requests a
 * rebind. executeBindings clears the mask under the lock and converts each non-null value to a
 * string. It then writes all four text views together.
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

import com.melvonix.android.samsungkato.data.model.Guide;
import com.samsung.kato.R;

import java.util.Date;
import java.util.UUID;

@SuppressWarnings("unchecked")
public class CellGuideBindingImpl extends CellGuideBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only cellContent is resolved by id, into slot 5. Slots 0 to 4 come from tagged views whose
    // tags the constructor clears.
    sViewsWithIds.put(R.id.cellContent, 5);
  }

  /**
   * Bit 0x1 marks a new Guide and bit 0x2 marks invalidateAll; the starting -1 forces the first
   * pass.
   */
  private long mDirtyFlags = -1L;

  public CellGuideBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots, from root at 0 to cellContent at 5, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CellGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: uuid is 1, name 2, createdAt 3, updatedAt 4 and
    // cellContent 5.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    this.cellBackground.setTag(null);
    this.createdAtTextView.setTag(null);
    this.nameTextView.setTag(null);
    this.updatedAtTextView.setTag(null);
    this.uuidTextView.setTag(null);
    setRootTag(root);
    // Runs a first pass before any Guide arrives, which leaves all four text views with null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 lies within the 0x3 test in executeBindings, so all four views are rewritten on the
      // next pass.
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
    // Returns false for any id but the guide variable's, signalling the value was not applied.
    boolean variableSet = true;
    // 18 is the generated id of the "guide" variable
    if (18 == variableId) {
      setGuide((Guide) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGuide(@Nullable Guide Guide) {
    this.mGuide = Guide;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear about the change now; the text writes wait for the scheduled
    // rebind.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed (count 0), so nothing outside setGuide triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one lock means a setGuide that lands mid-pass sets its bit again
      // and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Guide mGuide = this.mGuide;
    java.lang.String javaUtilUUIDMGuideUuidToString = null;
    java.lang.String javaUtilDateMGuideCreatedAtToString = null;
    java.lang.String javaUtilDateMGuideUpdatedAtToString = null;
    Date mGuideCreatedAt = null;
    java.lang.String mGuideName = null;
    UUID mGuideUuid = null;
    Date mGuideUpdatedAt = null;

    if ((dirtyFlags & 0x3L) != 0) {



      if ((dirtyFlags & 0x3L) != 0) {

            // A null Guide leaves all four values null, and each view's text is set to null.
            if (mGuide != null) {
              // read mGuide.uuid
              mGuideUuid = mGuide.getUuid();
              // read mGuide.name
              mGuideName = mGuide.getName();
              // read mGuide.createdAt
              mGuideCreatedAt = mGuide.getCreatedAt();
              // read mGuide.updatedAt
              mGuideUpdatedAt = mGuide.getUpdatedAt();
            }


        // UUID.toString gives the 36-character form of five hyphen-separated lowercase hex groups
        // sized 8-4-4-4-12.
        if (mGuideUuid != null) {
          // read mGuide.uuid.toString()
          javaUtilUUIDMGuideUuidToString = mGuideUuid.toString();
        }
        // Date.toString uses the fixed "EEE MMM dd HH:mm:ss zzz yyyy" pattern in the JVM's default
        // time zone, so the shown times follow the device's zone.
        if (mGuideCreatedAt != null) {
          // read mGuide.createdAt.toString()
          javaUtilDateMGuideCreatedAtToString = mGuideCreatedAt.toString();
        }
        if (mGuideUpdatedAt != null) {
          // read mGuide.updatedAt.toString()
          javaUtilDateMGuideUpdatedAtToString = mGuideUpdatedAt.toString();
        }
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // All four views are written in one pass; each missing field becomes null text independently
      // of the others.
      TextViewBindingAdapter.setText(this.createdAtTextView, javaUtilDateMGuideCreatedAtToString);
      TextViewBindingAdapter.setText(this.nameTextView, mGuideName);
      TextViewBindingAdapter.setText(this.updatedAtTextView, javaUtilDateMGuideUpdatedAtToString);
      TextViewBindingAdapter.setText(this.uuidTextView, javaUtilUUIDMGuideUuidToString);
    }
  }
}
