/*
 * Shows the agreements held by AgreementDataController in a RecyclerView through
 * AgreementsRecyclerViewAdapter, with an empty-state view when the list is empty. When the view is
 * created it wires up the adapter, starts a server load, enables swipe-to-refresh for later loads,
 * and fills the list with the controller's current data. Each load callback reports any error and
 * then re-reads the controller's list into the adapter, but only while the fragment is visible.
 * Tapping a row opens that agreement's detail screen.
 */
package com.melvonix.android.samsungkato.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.model.Agreement
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_agreements_list_recyclerview.*
import kotlinx.android.synthetic.main.fragment_agreements_list_recyclerview.view.*

class AgreementsListFragment : BaseFragment(), AgreementsListListener {

    lateinit var agreementsAdapter: AgreementsRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_agreements_list_recyclerview,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize variables.
        agreementsAdapter = AgreementsRecyclerViewAdapter(this)
        requireView().agreementsRecyclerView.adapter = agreementsAdapter

        requireView().agreementsRecyclerView.emptyStateView = requireView().emptyStateViewGroup
        // The adapter was created a few lines above with an empty list, so itemCount is 0 here and
        // a server load starts every time the view is created.
        if (agreementsAdapter.itemCount == 0) {
            refreshFromServer()
        }

        requireView().swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        requireView().swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once, so it does not follow the progress of the load
                // that starts on the next line.
                requireView().swipeRefreshLayout.isRefreshing = false
                refreshFromServer()
            }
        })
        // Shows whatever the controller holds right now; the load callback calls updateDataSet
        // again with the result.
        updateDataSet()
    }

    override fun onAgreementClick(agreement: Agreement) {
        // Opens the detail screen for this agreement's uuid in NORMAL mode; context!! throws if
        // the fragment is detached.
        startActivity(AgreementActivity.newLaunchIntent(context!!, agreement.uuid,
            AgreementDetailFragment.DisplayMode.NORMAL))
    }

    /* Data operations */

    private fun updateDataSet() {
        val agreements = AgreementDataController.getAgreements()
        // The adapter swaps in the whole list and redraws every row.
        agreementsAdapter.updateDataSet(agreements)
    }

    private fun refreshFromServer() {
        AgreementDataController.loadAgreements(context!!,
            listener = object: SamsungKatoRestClient.LoadListListener<Agreement> {
                override fun onComplete(list: List<Agreement>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    // When the fragment is hidden, the error is not shown and the list is not
                    // updated; the next onViewCreated reloads and refreshes it.
                    if (isVisible) {
                        if (error != null) {
                            when (error.errorType) {
                                SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                    Snackbar.make(
                                        parentViewGroup,
                                        error.message ?: getString(R.string.message_no_connection),
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                }

                                else -> showErrorDialog(error)
                            }
                        }

                        // This runs after both success and error, so the list always shows
                        // whatever the controller holds after the attempt.
                        updateDataSet()
                    }
                }
            })
    }

    companion object {
        const val AGREEMENT_DETAIL_REQUEST = 1

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() = AgreementsListFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
