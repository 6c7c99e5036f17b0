/*
 * Reads an optional report UUID and sets up the toolbar with an up button. On a fresh start it
 * places a ReportRoutingFragment for that UUID in contentContainer. As the form's listener, it
 * swaps a new ReportsListFragment into routingContainer once a report is created or updated. It
 * finishes the activity when creation is cancelled. routingContainer is looked up in the
 * activity's view tree and filled through the activity's fragment manager.
 */
package com.melvonix.android.samsungkato.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.Report

import java.util.UUID

/**
 * Hosts the report screens through [ReportRoutingFragment]: the form when launched with
 * [Intent.ACTION_EDIT], otherwise the detail of the given report or the list of sent reports.
 */
class ReportActivity : BaseActivity(), ReportFormFragment.ReportFormFragmentListener {

    /**
     * Null when the launch intent carries no UUID.
     */
    private var reportUuid: UUID? = null

    companion object {
        private const val EXTRA_REPORT_UUID = "Report.uuid"

        /**
         * A null UUID adds no extra, so the routing fragment opens a new form or the list.
         */
        fun newLaunchIntent(context: Context, reportUuid: UUID? = null): Intent {
            return Intent(context, ReportActivity::class.java).apply {
                // UUID is Serializable, so this uses the Serializable overload of putExtra.
                reportUuid?.let { putExtra(EXTRA_REPORT_UUID, it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast yields null when the extra is missing or is not a UUID.
        reportUuid = intent.getSerializableExtra(EXTRA_REPORT_UUID) as? UUID

        setContentView(R.layout.activity_report)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // After recreation the fragment manager restores the routing fragment, so it is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            val fragment = ReportRoutingFragment.newInstance(reportUuid)
            supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }

    /**
     * A sent report is shown in the list of sent reports.
     */
    override fun onReportCreated(report: Report) {
        showReportsList()
    }

    /**
     * An updated report leads to the same list as a new one.
     */
    override fun onReportUpdated(report: Report) {
        showReportsList()
    }

    override fun onReportCreationCancelled() {
        // Closing the activity returns to the screen that launched it.
        finish()
    }

    /**
     * The list takes the form's place in the routing fragment's container.
     */
    private fun showReportsList() {
        // Each call creates a new list, so it reloads whatever the list fragment loads when it
        // starts.
        val fragment = ReportsListFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(findViewById<FrameLayout>(R.id.routingContainer).id, fragment, fragment.javaClass.simpleName)
            .commit()
    }
}
