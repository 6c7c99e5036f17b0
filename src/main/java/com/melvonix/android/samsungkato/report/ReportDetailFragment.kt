/*
 * Stores a report UUID in its arguments through newInstance. It binds fragment_report_detail when
 * the view is created. Once the view exists, it gives the binding the report that
 * ReportDataController returns for that UUID, and the layout displays it.
 */
package com.melvonix.android.samsungkato.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.ReportDataController
import com.melvonix.android.samsungkato.databinding.FragmentReportDetailBinding

import java.util.UUID

/**
 * Shows one sent report, looked up in [ReportDataController] by the UUID in its arguments.
 */
class ReportDetailFragment : BaseFragment() {

    companion object Key {
        /**
         * The key has the same string value as ReportActivity's UUID extra.
         */
        const val ARG_REPORT_UUID = "Report.uuid"

        fun newInstance(reportUuid: UUID): ReportDetailFragment {
            return ReportDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_REPORT_UUID, reportUuid)
                }
            }
        }
    }

    /**
     * Set in onCreateView and read with safe calls, so a missing binding just leaves the view
     * unfilled.
     */
    private var dataBinding: FragmentReportDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_report_detail, container, false)
        dataBinding = DataBindingUtil.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable(ARG_REPORT_UUID) as? UUID)?.let {
            // Runs only when the arguments hold a UUID; otherwise the binding gets no report.
            dataBinding?.report = ReportDataController.getReportByUuid(it)
        }
    }
}
