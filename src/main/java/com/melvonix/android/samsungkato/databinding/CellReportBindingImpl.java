/*
 * Copies a Report's fields into the report cell's text views as strings. setReport stores the
 * report, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings clears the flags under the lock and reads every field of one snapshot of the
 * report. It turns the dates, UUID, platform and status into strings with toString and writes all
 * ten texts whenever either bit is set. A null report, or any null field, leaves the matching text
 * null.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.samsungkato.data.model.Report;
import com.samsung.kato.R;

public class CellReportBindingImpl extends CellReportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only cellContent, which has no binding expression, is located by id; it takes slot 11
        // after the bound views in slots 0 to 10, which gives the twelve slots mapped below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cellContent, 11);
    }

    // Data Binding support
    private long mDirtyFlags = -1L;

    public CellReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CellReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout, not the parameter order: for example, slot 1 becomes
        // uuidTextView and slot 8 becomes appVersionTextView, so each cast index must stay paired
        // with its parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.appVersionTextView.setTag(null);
        this.cellBackground.setTag(null);
        this.createdAtTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.emailTextView.setTag(null);
        this.nameTextView.setTag(null);
        this.phoneNumberTextView.setTag(null);
        this.platformTextView.setTag(null);
        this.statusTextView.setTag(null);
        this.updatedAtTextView.setTag(null);
        this.uuidTextView.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass write every text, even with no report set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1 bit, which is harmless because the rebind
                // checks both bits through the 0x3 mask.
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
        // Accepts only the id that setReport passes to notifyPropertyChanged; other ids return
        // false and leave the report as it was.
        if (14 == variableId) {
            setReport((Report) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReport(@Nullable Report Report) {
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registered with zero local fields, so no observed field exists and this never reports a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a setReport during this pass sets a new
            // bit for a later rebind rather than being erased.
            mDirtyFlags = 0;
        }
        // One read of the field keeps every value in this pass from the same report.
        com.melvonix.android.samsungkato.data.model.Report report = mReport;
        java.util.Date reportUpdatedAt = null;
        java.lang.String reportUpdatedAtToString = null;
        java.lang.String reportName = null;
        java.util.UUID reportUuid = null;
        java.lang.String reportUuidToString = null;
        java.lang.String reportPhoneNumber = null;
        java.lang.String reportEmail = null;
        com.melvonix.android.samsungkato.data.model.Report.Platform reportPlatform = null;
        java.lang.String reportPlatformToString = null;
        com.melvonix.android.samsungkato.data.model.Report.Status reportStatus = null;
        java.lang.String reportStatusToString = null;
        java.util.Date reportCreatedAt = null;
        java.lang.String reportCreatedAtToString = null;
        java.lang.String reportDescription = null;
        java.lang.String reportAppVersion = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (report != null) {
                    // read report.updatedAt
                    reportUpdatedAt = report.getUpdatedAt();
                    // read report.name
                    reportName = report.getName();
                    // read report.uuid
                    reportUuid = report.getUuid();
                    // read report.phoneNumber
                    reportPhoneNumber = report.getPhoneNumber();
                    // read report.email
                    reportEmail = report.getEmail();
                    // read report.platform
                    reportPlatform = report.getPlatform();
                    // read report.status
                    reportStatus = report.getStatus();
                    // read report.createdAt
                    reportCreatedAt = report.getCreatedAt();
                    // read report.description
                    reportDescription = report.getDescription();
                    // read report.appVersion
                    reportAppVersion = report.getAppVersion();
                }


                // Each toString runs only on a non-null value, so a report with no update date
                // passes null to setText instead of throwing.
                if (reportUpdatedAt != null) {
                    // read report.updatedAt.toString()
                    reportUpdatedAtToString = reportUpdatedAt.toString();
                }


                if (reportUuid != null) {
                    // read report.uuid.toString()
                    reportUuidToString = reportUuid.toString();
                }


                if (reportPlatform != null) {
                    // read report.platform.toString()
                    reportPlatformToString = reportPlatform.toString();
                }


                if (reportStatus != null) {
                    // read report.status.toString()
                    reportStatusToString = reportStatus.toString();
                }


                if (reportCreatedAt != null) {
                    // read report.createdAt.toString()
                    reportCreatedAtToString = reportCreatedAt.toString();
                }
            }
            // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, and
            // a null text shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionTextView, reportAppVersion);
            // Dates appear in the form Date.toString gives, which uses the default time zone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdAtTextView, reportCreatedAtToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, reportDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailTextView, reportEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, reportName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTextView, reportPhoneNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.platformTextView, reportPlatformToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, reportStatusToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updatedAtTextView, reportUpdatedAtToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uuidTextView, reportUuidToString);
        }
    }

}
