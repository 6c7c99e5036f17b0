/*
 * Shows the stored reports in a recycler list and reloads them from the server. onViewCreated
 * attaches the adapter and empty-state view, starts a server load, sets up swipe-to-refresh and
 * then fills the adapter from ReportDataController straight away. Each load result, if the
 * fragment is still visible, raises a snackbar for a lost connection or a dialog for other errors,
 * then re-reads the controller's reports. Tapping a row opens ReportActivity for that report's
 * uuid.
 */
package com.melvonix.android.samsungkato.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ReportDataController
import com.melvonix.android.samsungkato.data.model.Report
import com.google.android.material.snackbar.Snackbar

class ReportsListFragment : BaseFragment(), ReportsListListener {

    lateinit var reportsAdapter: ReportsRecyclerViewAdapter

    companion object {
        const val REPORT_DETAIL_REQUEST = 1

        /**
         * The arguments bundle is empty, so the fragment needs no launch parameters.
         */
        fun newInstance(): ReportsListFragment {
            val fragment = ReportsListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Override Lifecycle functions
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reports_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportsAdapter = ReportsRecyclerViewAdapter(this)
        requireView().findViewById<BaseRecyclerView>(R.id.reportsRecyclerView).adapter = reportsAdapter
        requireView().findViewById<BaseRecyclerView>(R.id.reportsRecyclerView).emptyStateView = requireView().findViewById<RelativeLayout>(R.id.emptyStateViewGroup)

        // The adapter was created just above with an empty list, so this check passes and a server
        // load starts each time the view is created.
        if (reportsAdapter.itemCount == 0) {
            refreshFromServer()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once rather than when the load finishes.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                refreshFromServer()
            }
        })

        // Shows the reports already held by the controller while the server load is still running.
        updateDataSet()
    }

    /**
     * Private functions
     */
    private fun updateDataSet() {
        val reports = ReportDataController.getReports()
        reportsAdapter.updateDataSet(reports)
    }

    private fun refreshFromServer() {
        // `context!!` throws if the fragment is detached when a load starts.
        ReportDataController.loadReports(context!!, listener = object : SamsungKatoRestClient.LoadListListener<Report> {
            override fun onComplete(
                list: List<Report>,
                nextOffset: Int,
                totalCount: Int,
                fromCache: Boolean,
                error: SamsungKatoError?
            ) {

                // The result can arrive after the fragment is hidden, so view lookups and dialogs
                // are skipped then.
                if (isVisible) {
                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                Snackbar.make(
                                    requireView().findViewById<FrameLayout>(R.id.parentViewGroup),
                                    error.message ?: getString(R.string.message_no_connection),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            else -> showErrorDialog(error)
                        }
                    }
                    // Runs on success and on error alike, so the list shows whatever the
                    // controller holds after the load.
                    updateDataSet()
                }
            }
        })
    }

    /**
     * Override [ReportsListListener] functions
     */
    override fun onReportClick(report: Report) {
        startActivityForResult(ReportActivity.newLaunchIntent(requireContext(), report.uuid), REPORT_DETAIL_REQUEST)
    }

}
