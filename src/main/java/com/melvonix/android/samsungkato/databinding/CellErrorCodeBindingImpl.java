/*
 * Binds an ErrorCode to the error cell, and the one thing it drives is the title view's
 * visibility. Setting the error code or invalidating sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the mask under the lock. Inside the pass, extra
 * bits are added to a local copy of the mask, so the title string is checked for emptiness only
 * when it is non-null. Neither text view's text is written here.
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

import com.melvonix.android.samsungkato.data.model.ErrorCode;
import com.samsung.kato.R;

@SuppressWarnings("unchecked")
public class CellErrorCodeBindingImpl extends CellErrorCodeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cellContent, 2);
    // cellContent and descriptionTextView are resolved by id into slots 2 and 3; they carry no
    // expressions, so their tags are left untouched.
    sViewsWithIds.put(R.id.descriptionTextView, 3);
  }

  /**
   * Bit 0x1 marks an error-code change and bit 0x2 marks invalidateAll. The starting value of -1
   * makes the first pass run.
   */
  private long mDirtyFlags = -1L;

  public CellErrorCodeBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: root at 0, title at 1, and the two id-only views at 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CellErrorCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.cellBackground.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    // Runs one pass before any error code is set; with a null title, that pass hides the title
    // view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the mask with 0x2, which still lies within 0x3, so the next pass recomputes
      // visibility.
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
    // Returns false for ids other than the errorCode variable, so the caller knows the value was
    // not taken.
    boolean variableSet = true;
    // 5 is the generated id of the "errorCode" variable
    if (5 == variableId) {
      setErrorCode((ErrorCode) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setErrorCode(@Nullable ErrorCode ErrorCode) {
    this.mErrorCode = ErrorCode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding at once, while the visibility update waits for the
    // scheduled rebind.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (count 0), so field changes never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one locked block means a setter running mid-pass sets its bit again
      // and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String mErrorCodeTitle = null;
    ErrorCode mErrorCode = this.mErrorCode;
    int titleTextViewAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
    boolean mErrorCodeTitleEmpty = false;
    boolean titleTextViewAndroidVisibilityMErrorCodeTitleEmptyBoolean = false;
    boolean mErrorCodeTitleNull = false;

    if ((dirtyFlags & 0x3L) != 0) {



      if ((dirtyFlags & 0x3L) != 0) {

            if (mErrorCode != null) {
              // read mErrorCode.title
              mErrorCodeTitle = mErrorCode.getTitle();
            }


            // read mErrorCode.title == null
            mErrorCodeTitleNull = (mErrorCodeTitle) == (null);
        if((dirtyFlags & 0x3L) != 0) {
          if(mErrorCodeTitleNull) {
                // Bits 0x20 and 0x10 exist only in the local dirtyFlags. 0x20 marks a null title
                // and 0x10 a non-null one, which gates the isEmpty call below.
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
      }
      // Skipping this block for a null title avoids calling isEmpty on null; the null check inside
      // guards again.
      if ((dirtyFlags & 0x10L) != 0) {
        if (mErrorCodeTitle != null) {
          // read mErrorCode.title.empty
          mErrorCodeTitleEmpty = mErrorCodeTitle.isEmpty();
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {

            // read mErrorCode.title == null ? true : mErrorCode.title.empty
            titleTextViewAndroidVisibilityMErrorCodeTitleEmptyBoolean = ((mErrorCodeTitleNull) ? (true) : (mErrorCodeTitleEmpty));
        if((dirtyFlags & 0x3L) != 0) {
          if(titleTextViewAndroidVisibilityMErrorCodeTitleEmptyBoolean) {
                // Bit 0x8 means gone and bit 0x4 means visible. Both live only in the local copy
                // and nothing later reads them.
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }

        // Worked cases: a null title gives GONE, "" gives GONE through isEmpty, and "Timeout"
        // gives VISIBLE. A null error code also yields a null title and so GONE.
        titleTextViewAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((titleTextViewAndroidVisibilityMErrorCodeTitleEmptyBoolean) ? (View.GONE) : (View.VISIBLE));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.titleTextView.setVisibility(titleTextViewAndroidVisibilityVISIBLEAndroidVisibilityGONE);
    }
  }
}
