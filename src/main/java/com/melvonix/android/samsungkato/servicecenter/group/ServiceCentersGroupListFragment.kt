/*
 * Shows every service center as a list grouped by state, pulled from ServiceCenterDataController
 * and shown by ServiceCentersGroupRecyclerViewAdapter. When the view is created, the fragment
 * builds the adapter, starts a server load and shows whatever the controller already holds. It
 * then shows the data again from the load listener once the load ends. Swipe-to-refresh starts the
 * same load. A tap on a row comes back through ServiceCentersListListener and opens the detail
 * screen for that center's uuid.
 */
package com.melvonix.android.samsungkato.servicecenter.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getServiceCentersSortedByState
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ServiceCenterDataController
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.servicecenter.ServiceCenterActivity
import com.melvonix.android.samsungkato.servicecenter.ServiceCentersListListener
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_service_centers_group_list.view.*

class ServiceCentersGroupListFragment : BaseFragment(),
                                        ServiceCentersListListener
{

    // Set in onViewCreated, so any access before that throws; a load finishing after the view is
    // gone still finds it set.
    lateinit var serviceCentersGroupAdapter: ServiceCentersGroupRecyclerViewAdapter

    companion object
    {
        const val SERVICE_CENTER_DETAIL_REQUEST = 1

        fun newInstance(): ServiceCentersGroupListFragment
        {
            // No arguments are read, so the bundle stays empty.
            val fragment = ServiceCentersGroupListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.fragment_service_centers_group_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // set the adapter for the recycler view.
        serviceCentersGroupAdapter = ServiceCentersGroupRecyclerViewAdapter(this)
        requireView().serviceCentersRecyclerView.adapter = serviceCentersGroupAdapter
        requireView().serviceCentersRecyclerView.emptyStateView = requireView().emptyStateViewGroup
        if (serviceCentersGroupAdapter.itemCount == 0)
        {
            // The load runs while the call to updateDataSet at the end of this method shows the
            // data already held; its listener then shows the data again.
            refreshFromServer()
        }
        requireView().swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        requireView().swipeRefreshLayout.setOnRefreshListener {
            // The spinner is hidden at once, so the list does not wait on the load to clear the
            // gesture; results arrive later through the listener.
            requireView().swipeRefreshLayout.isRefreshing = false
            refreshFromServer()
        }

        updateDataSet()
    }

    override fun onStart()
    {
        super.onStart()
        // Runs on each start, so the title is set again whenever the fragment comes back into
        // view.
        activity?.setTitle(getString(R.string.title_service_centre_all_service_centres))
    }

    override fun onServiceCenterClick(serviceCenter: ServiceCenter)
    {
        // Only the uuid is passed, so the detail screen does not receive the object itself.
        startActivity(ServiceCenterActivity.newLaunchIntent(requireContext(), serviceCenter.uuid))
    }

    private fun updateDataSet()
    {
        // Returns without touching the adapter when the fragment is detached, which can happen
        // when a load finishes late.
        val context = context ?: return

        // The map from getServiceCentersSortedByState replaces the adapter's whole data set.
        serviceCentersGroupAdapter.updateDataSet(ServiceCenterDataController.getServiceCentersSortedByState(context))
    }

    private fun refreshFromServer()
    {
        // The country is an optional installation value stored as an ISO alpha-2 code; when
        // absent, the load gets no country filter.
        val country = Installation.current(requireContext())["country"] as String?
        ServiceCenterDataController.loadServiceCenters(requireContext(),
                                                       country = if (null == country) {
                                                           null
                                                       } else {
                                                           // A stored code such as "IN" is resolved to a
                                                           // country object by getCountryByIsoAlpha2.
                                                           CountryDataController.getCountryByIsoAlpha2(country)
                                                       },
                                                       listener = object : SamsungKatoRestClient.LoadListListener<ServiceCenter> {
                                                           override fun onComplete(list: List<ServiceCenter>,
                                                                                   nextOffset: Int,
                                                                                   totalCount: Int,
                                                                                   fromCache: Boolean,
                                                                                   error: SamsungKatoError?)
                                                           {
                                                               // A null error means success; any other error is
                                                               // reported before the list is shown again below.
                                                               when (error)
                                                               {
                                                                   null ->
                                                                   {
                                                                       /* no error */
                                                                   }

                                                                   else -> when (error.errorType)
                                                                   {
                                                                       SamsungKatoError.ErrorType.NO_CONNECTION ->
                                                                       {
                                                                           // The view is null once the fragment's view is
                                                                           // destroyed, so the snackbar is skipped rather than
                                                                           // given no anchor.
                                                                           val rootView = view
                                                                           if (rootView != null)
                                                                           {
                                                                               // The server's message is preferred, and the generic
                                                                               // no-connection text is used only when it has none.
                                                                               Snackbar.make(rootView.parentViewGroup,
                                                                                             error.message ?: getString(R.string.message_no_connection),
                                                                                             Snackbar.LENGTH_LONG)
                                                                                       .show()
                                                                           }
                                                                       }
                                                                       else -> showErrorDialog(error)
                                                                   }
                                                               }

                                                               // Runs after success and after either error path, so
                                                               // whatever data the controller holds is always
                                                               // shown.
                                                               updateDataSet()
                                                           }

                                                       })
    }
}
