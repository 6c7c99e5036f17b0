/*
 * Fills the seven report text views from a Report, using a dirty-flag bit mask guarded by the
 * instance lock. setReport and invalidateAll each set a bit and call requestRebind.
 * executeBindings later copies and clears the mask, reads each Report field once and pushes the
 * strings to the views. Bit 0x1 marks a new report and 0x2 a full refresh, and either one triggers
 * the same complete rewrite.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentReportDetailBindingImpl extends FragmentReportDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks root and returns an array of eight views. Index 0 is the NestedScrollView
     * root and indices 1 to 7 are the text views. Because sIncludes and sViewsWithIds are null,
     * the views are found only through their binding positions.
     */
    public FragmentReportDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentReportDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices map as follows: 7 to appVersion, 4 to description, 2 to email, 1 to name, 3
        // to phoneNumber, 6 to platform and 5 to status. The local field count is 0 because no
        // observable field is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears each tag once mapping has used it, so no mapped view keeps a leftover tag.
        this.appVersionTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.emailTextView.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.phoneNumberTextView.setTag(null);
        this.platformTextView.setTag(null);
        this.statusTextView.setTag(null);
        // Ties the root view to this binding, so a later lookup of the binding for that root finds
        // this instance.
        setRootTag(root);
        // This runs after the field initializer, so mDirtyFlags goes from all ones to 0x2. The
        // first executeBindings then writes every view even if no report is ever set, passing null
        // text.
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
            // Reports pending work while any bit, 0x1 or 0x2, is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id that setReport also notifies with. Any other id leaves everything unchanged
        // and returns false.
        if (14 == variableId) {
            setReport((com.melvonix.android.samsungkato.data.model.Report) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReport(@Nullable com.melvonix.android.samsungkato.data.model.Report Report) {
        // The field is written before the bit is set and the rebind requested, so the scheduled
        // pass reads this report. For example, flags of 0 become 0x1.
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is watched. Changes made inside a Report
        // object after it is set do not refresh the views; only setReport or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a setReport that arrives during the
        // view writes sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reportStatusName = null;
        java.lang.String reportName = null;
        java.lang.String reportDescription = null;
        java.lang.String reportPhoneNumber = null;
        java.lang.String reportEmail = null;
        java.lang.String reportPlatformName = null;
        com.melvonix.android.samsungkato.data.model.Report.Status reportStatus = null;
        // mReport is read once into a local, so the whole pass uses a single report even if
        // setReport runs meanwhile.
        com.melvonix.android.samsungkato.data.model.Report report = mReport;
        com.melvonix.android.samsungkato.data.model.Report.Platform reportPlatform = null;
        java.lang.String reportAppVersion = null;

        // For example, 0x1 & 0x3 = 0x1 and 0x2 & 0x3 = 0x2, so both run the pass, while 0 skips
        // it.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null report, every local stays null and all seven views receive null.
                if (report != null) {
                    // read report.status
                    reportStatus = report.getStatus();
                    // read report.name
                    reportName = report.getName();
                    // read report.description
                    reportDescription = report.getDescription();
                    // read report.phoneNumber
                    reportPhoneNumber = report.getPhoneNumber();
                    // read report.email
                    reportEmail = report.getEmail();
                    // read report.platform
                    reportPlatform = report.getPlatform();
                    // read report.appVersion
                    reportAppVersion = report.getAppVersion();
                }


                // Each enum is shown by its constant name through name(). A null status leaves
                // reportStatusName null even when the other fields are filled.
                if (reportStatus != null) {
                    // read report.status.name
                    reportStatusName = reportStatus.name();
                }
                if (reportPlatform != null) {
                    // read report.platform.name
                    reportPlatformName = reportPlatform.name();
                }
        }
        // This uses the same mask as the read step, so the views are written only when fresh
        // values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionTextView, reportAppVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, reportDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailTextView, reportEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, reportName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTextView, reportPhoneNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.platformTextView, reportPlatformName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, reportStatusName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): report
        flag 1 (0x2L): null
    flag mapping end*/
}
