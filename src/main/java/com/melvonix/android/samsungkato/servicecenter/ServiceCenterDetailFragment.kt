/*
 * Looks up a service center by the UUID in its arguments and fills fragment_service_center_detail
 * from it, returning early if the center or binding is missing. The title and binding get the
 * center, and the opening hours list gets its sorted hours. The call button dials the hotline
 * number from settings, with an error dialog when the device cannot dial. The navigate button
 * opens a geo URI for the center's coordinates. A map fragment inside mapViewGroup is reused or
 * added, then shows the center's marker.
 */
package com.melvonix.android.samsungkato.servicecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.addAndProcessMarkerDisplays
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.OpeningHourDataController
import com.melvonix.android.samsungkato.data.controller.ServiceCenterDataController
import com.melvonix.android.samsungkato.databinding.FragmentServiceCenterDetailBinding
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getSortedOpeningHours
import com.melvonix.android.samsungkato.openinghour.OpeningHoursRecyclerViewAdapter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import java.util.UUID

/**
 * Shows one service center, looked up in [ServiceCenterDataController] by the UUID in its
 * arguments: name, address, opening hours, a map with its marker, and call and navigate buttons.
 */
class ServiceCenterDetailFragment : BaseFragment() {

    companion object Key {
        const val ARG_SERVICE_CENTER_UUID = "ServiceCenter.uuid"

        fun newInstance(serviceCenterUuid: UUID): ServiceCenterDetailFragment {
            return ServiceCenterDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SERVICE_CENTER_UUID, serviceCenterUuid)
                }
            }
        }
    }

    private var dataBinding: FragmentServiceCenterDetailBinding? = null
    /**
     * Created once per fragment instance and attached again to each new view's RecyclerView.
     */
    private val openingHoursAdapter = OpeningHoursRecyclerViewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_service_center_detail, container, false)
        dataBinding = DataBindingUtil.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The center comes from the list that opened this screen, which loaded it together with
        // its opening hours.
        val serviceCenter = (arguments?.getSerializable(ARG_SERVICE_CENTER_UUID) as? UUID)
            ?.let { ServiceCenterDataController.getServiceCenterByUuid(it) } ?: return
        // Without a binding there is nothing to fill, so the whole setup is skipped.
        val binding = dataBinding ?: return

        activity?.title = serviceCenter.name
        binding.serviceCenter = serviceCenter
        binding.openingHoursRecyclerView.adapter = openingHoursAdapter
        // orEmpty turns a null result into an empty list, so the adapter always gets a list.
        openingHoursAdapter.updateDataSet(OpeningHourDataController.getSortedOpeningHours(serviceCenter).orEmpty())

        binding.tollFreeCallButton.setOnClickListener {
            try {
                // Dials the hotline from SettingsController, not a number taken from the service
                // center.
                startActivity(IntentUtils.getDialIntent(requireContext(), SettingsController.getHotlineNumber(requireContext())))
            } catch (e: IntentUtils.IntentException) {
                // This device is not able to dial
                showSimpleDialog(title = getString(R.string.apt__title_error),
                        message = getString(R.string.title_error_no_dialing_feature_message),
                        dismissButtonTitleResource = R.string.apt__button_ok)
            }
        }

        binding.navigateButton.setOnClickListener {
            // Coordinates 48.2 and 16.37 give "48.2,16.37", and the intent gets
            // "geo:48.2,16.37?q=48.2,16.37"; q asks map apps to pin that point. Kotlin formats a
            // Double with a dot in any locale.
            val position = "${serviceCenter.latitude},${serviceCenter.longitude}"
            startActivity(IntentUtils.getThirdPartySharingIntent(requireContext(), "geo:$position?q=$position", null))
        }

        // After recreation the child manager restores the map fragment into mapViewGroup, so it is
        // looked up first and added only when absent, which avoids a second map.
        val mapFragment = childFragmentManager.findFragmentById(binding.mapViewGroup.id) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().add(binding.mapViewGroup.id, it).commit()
            }
        // The callback runs once the map is ready; it adds the center's marker and centers the
        // camera on its position at zoom level 15.
        mapFragment.getMapAsync { map ->
            map.addAndProcessMarkerDisplays(listOf(serviceCenter))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(serviceCenter.position, 15f))
        }
    }
}
