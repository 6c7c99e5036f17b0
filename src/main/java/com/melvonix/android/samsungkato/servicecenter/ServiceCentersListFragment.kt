/*
 * Shows a country's service centers both as a distance-sorted list and as clustered markers on a
 * map, and keeps the two in step. onCreate resolves the country from the arguments, onViewCreated
 * wires up the list, map, pull-to-refresh and buttons, and onStart either asks for location
 * permission or reads the device's last location. The map callback, the permission result, the
 * location result and the server refresh all end in updateDataSet, which re-sorts the list and,
 * once the map exists, reloads the cluster manager. googleMap, clusterManager and clusterRender
 * are only set inside onMapReady, so map work checks googleMap first.
 */
package com.melvonix.android.samsungkato.servicecenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.getTriangulatedMapPosition
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.framework.util.PermissionsUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getUserMapLocationWithNearestServiceCenters
import com.melvonix.android.samsungkato.sortedByUserLocation
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ServiceCenterDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.servicecenter.group.ServiceCenterGroupActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import kotlinx.android.synthetic.main.fragment_service_centers_list_recyclerview.view.*

class ServiceCentersListFragment : BaseFragment(), ServiceCentersListListener, GoogleMap.OnMapClickListener, GoogleMap.InfoWindowAdapter, View.OnClickListener {

    private lateinit var mapFragment: SupportMapFragment
    private lateinit var serviceCentersAdapter: ServiceCentersRecyclerViewAdapter
    // Marker currently drawn with the selected icon; a map tap or a click on another item resets
    // it to the normal icon.
    private var selectedMarker: Marker? = null
    private lateinit var fusedLocationProvider: FusedLocationProviderClient
    // Stays null when no ISO code argument was given, and is passed unchanged to every
    // ServiceCenterDataController call.
    var country: Country? = null
    // Null until the fused provider reports a location; while null, sorting gets null and the
    // camera frames all service centers instead of the user.
    var userLocation: Location? = null

    // Map
    var googleMap: GoogleMap? = null
    // Assigned only in onMapReady; reading it earlier throws, which is why updateDataSet tests
    // googleMap before touching it.
    lateinit var clusterManager: ClusterManager<ServiceCenter>
    lateinit var clusterRender: ServiceCenterMarkerRenderer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here so that setupGoogleMapFragment attaches this same instance into
        // mapViewGroup.
        mapFragment = SupportMapFragment.newInstance()

        (arguments?.getSerializable(BELONGS_TO_COUNTRY_ISO_ALPHA2_ARG) as? String)?.let { countryIsoAlpha2 ->
            country = CountryDataController.getCountryByIsoAlpha2(countryIsoAlpha2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_service_centers_list_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup recycler view
        serviceCentersAdapter = ServiceCentersRecyclerViewAdapter(this)
        requireView().serviceCentersRecyclerView.adapter = serviceCentersAdapter
        requireView().serviceCentersRecyclerView.emptyStateView = requireView().emptyStateViewGroup

        // Setup Map
        setupGoogleMapFragment()

        // Update
        updateDataSet()

        // Refresh if empty
        if (serviceCentersAdapter.itemCount == 0) {
            // When the local data gave the adapter nothing, the spinner is shown and a server load
            // starts; onComplete in refreshFromServer turns the spinner off.
            requireView().swipeRefreshLayout.isRefreshing = true
            refreshFromServer()
        }

        // On refresh listener
        requireView().swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        requireView().swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requireView().swipeRefreshLayout.isRefreshing = false
                refreshFromServer()
            }
        })

        // Set up device location tracking
        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(requireContext())

        // User location button
        requireView().userLocationButton.setOnClickListener(this)

        // Set up helpline button
        requireView().helplineButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // When the device cannot dial, getDialIntent throws IntentException and an error
                // dialog is shown instead.
                val hotlineNumber = SettingsController.getHotlineNumber(requireContext())
                try {
                    val dialIntent = IntentUtils.getDialIntent(requireContext(), hotlineNumber)
                    startActivity(dialIntent)
                } catch (e: IntentUtils.IntentException) {
                    // This device is not able to dial
                    showSimpleDialog(title = getString(R.string.apt__title_error),
                            message = getString(R.string.title_error_no_dialing_feature_message),
                            dismissButtonTitleResource = R.string.apt__button_ok)

                }
            }
        })

        // See all button
        requireView().seeAllButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = ServiceCenterGroupActivity.newLaunchIntent(requireContext())
                startActivity(intent)
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Start tracking device location
        if (!PermissionsUtils.isPermissionGranted(this, PermissionsUtils.Permission.LOCATION)) {
            // The answer arrives in onRequestPermissionsResult, which starts location tracking
            // only on ALLOW; with permission already granted, the location is read on every start.
            PermissionsUtils.requestPermission(this, PermissionsUtils.Permission.LOCATION)
        } else {
            trackAndUpdateUserLocation()
        }
    }

    private fun setupGoogleMapFragment() {
        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // replace swaps out whatever fragment already sits in mapViewGroup rather than stacking
        // another map on top.
        fragmentTransaction.replace(requireView().mapViewGroup.id, mapFragment)
        fragmentTransaction.commit()

        mapFragment.getMapAsync(object : OnMapReadyCallback {

            override fun onMapReady(map: GoogleMap?) {
                // The map may become ready after the view is gone; returning here leaves googleMap
                // null, so every map-dependent path stays inactive.
                if (!isVisible) {
                    return
                }
                checkNotNull(map)

                // Get location permissions
                val isLocationPermitted = PermissionsUtils.isPermissionGranted(this@ServiceCentersListFragment, PermissionsUtils.Permission.LOCATION)

                // Get service centers list
                val serviceCenters = ServiceCenterDataController.getServiceCenters(country)

                // Set up cluster Manager
                googleMap = map
                clusterManager = ClusterManager(requireContext(), googleMap)
                // The renderer needs the cluster manager, so the manager has to be created first.
                clusterRender = ServiceCenterMarkerRenderer(requireContext(), googleMap!!, clusterManager)
                initialiseClusterManager(serviceCenters)

                googleMap?.setOnMapLoadedCallback {
                    // Position the camera once the map has finished loading
                    if (isVisible) {
                        // Camera choice: without a location, fit every service center with 32
                        // padding; with one, frame the user and the nearest centers.
                        if (userLocation == null) {
                            map!!.animateCamera(map.getTriangulatedMapPosition(serviceCenters, context = requireContext(), latLngBoundsPadding = 32))
                        } else {
                            repositionMapCameraToUserLocation()
                        }
                    }
                }

                googleMap!!.setOnMapClickListener(this@ServiceCentersListFragment)
                // Map events are handed to the cluster manager so it can dispatch marker and
                // info-window clicks and re-cluster whenever the camera stops.
                googleMap!!.setInfoWindowAdapter(clusterManager.markerManager)
                googleMap!!.setOnInfoWindowClickListener(clusterManager)
                googleMap!!.setOnMarkerClickListener(clusterManager)
                googleMap!!.setOnCameraIdleListener(clusterManager)
                if (isLocationPermitted) {
                    // The my-location layer is only switched on with permission, since the Maps
                    // SDK throws SecurityException when it is enabled without it.
                    googleMap!!.setMyLocationEnabled(isLocationPermitted)
                }

                // The built-in location button is hidden; userLocationButton does that job through
                // onClick.
                map!!.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isMapToolbarEnabled = false
                // 128 px of top padding keeps the camera's framing and the map controls clear of
                // the top edge.
                map.setPadding(0, 128, 0, 0)

                // Info windows for single markers take their content from getInfoContents in this
                // fragment.
                clusterManager.markerCollection.setOnInfoWindowAdapter(this@ServiceCentersListFragment)
            }
        })
    }

    fun initialiseClusterManager(serviceCenters: List<ServiceCenter>) {
        clusterManager.addItems(serviceCenters)
        clusterManager.renderer = clusterRender
        clusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<ServiceCenter?> {
            // Centers the camera on the cluster and then zooms to level 11; returning true
            // consumes the click, so the default marker handling does not run.
            override fun onClusterClick(cluster: Cluster<ServiceCenter?>): Boolean {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLng(cluster.position))
                googleMap?.animateCamera(CameraUpdateFactory.zoomTo(11f))
                return true
            }
        })
        // Service Center Click show info window
        clusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<ServiceCenter> {

            override fun onClusterItemClick(serviceCenter: ServiceCenter): Boolean {

                // The previously selected marker goes back to the normal icon before the new one
                // is highlighted.
                if (selectedMarker != null && googleMap != null) {
                    selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_service_marker_normal))
                }
                // getMarker returns null when the item has no marker of its own on screen, and in
                // that case the selection is left unchanged.
                val marker = clusterRender.getMarker(serviceCenter)
                if (marker != null) {
                    selectedMarker = marker
                    selectedMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_service_marker_selected))
                }
                // Returning false lets the map go on with its default marker handling, which shows
                // the info window.
                return false;
            }
        })
        clusterManager.setOnClusterItemInfoWindowClickListener(object : ClusterManager.OnClusterItemInfoWindowClickListener<ServiceCenter> {

            override fun onClusterItemInfoWindowClick(serviceCenter: ServiceCenter) {
                // Tapping an info window opens the detail screen for that center's uuid.
                startActivity(ServiceCenterActivity.newLaunchIntent(requireContext(), serviceCenter.uuid))
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Called when user has resume from request permission dialog.
        if (permissions.isEmpty()) {
            //Cancelled, return
            return
        }

        // ALLOW turns the location layer on, refreshes the list and reads the location; DENY and
        // NEVER_ASK_AGAIN both just keep the layer off.
        when (PermissionsUtils.isRequestGranted(requestCode, permissions, grantResults, this, PermissionsUtils.Permission.LOCATION)) {
            PermissionsUtils.PermissionStatus.ALLOW -> {
                googleMap?.isMyLocationEnabled = true
                updateDataSet()
                trackAndUpdateUserLocation()
            }
            PermissionsUtils.PermissionStatus.DENY -> {
                googleMap?.isMyLocationEnabled = false
            }
            PermissionsUtils.PermissionStatus.NEVER_ASK_AGAIN -> {
                googleMap?.isMyLocationEnabled = false
            }
        }
    }

    // onClick
    override fun onClick(view: View?) {

        // Only the location button is routed to this listener; the other buttons have their own
        // listeners.
        if (view?.id == requireView().userLocationButton.id) {
            repositionMapCameraToUserLocation()
        }
    }

    fun repositionMapCameraToUserLocation() {
        if (googleMap != null && userLocation != null) {
            val serviceCenters = ServiceCenterDataController.getServiceCenters(country)
            // Sorted by distance from the user, nearest first.
            val nearestServiceCenters: List<ServiceCenter> = serviceCenters.sortedByUserLocation(userLocation!!)

            // Add nearest service centers that need to bound together
            val serviceCentersBound: ArrayList<ServiceCenter> = ArrayList()
            if (!nearestServiceCenters.isNullOrEmpty()) {
                // take(3) keeps at most three: with five centers only the three closest are
                // framed, and with two both are framed.
                serviceCentersBound.addAll(nearestServiceCenters.take(3))
            }
            // Frames the user together with those centers, using a padding of 8.
            googleMap!!.animateCamera(googleMap!!.getUserMapLocationWithNearestServiceCenters(serviceCentersBound,
                    userLocation!!,
                    requireContext(),
                    8))
        }
    }

    override fun onMapClick(point: LatLng?) {
        if (selectedMarker != null) {
            // Tapping empty map clears the highlighted selection.
            selectedMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_service_marker_normal))
            selectedMarker = null
        }
    }

    override fun getInfoContents(marker: Marker?): View? {
        // A fresh view is inflated on each call and shows the marker title, which the renderer set
        // from the item's title.
        val infoView: View = LayoutInflater.from(requireContext()).inflate(R.layout.cell_service_center_marker, null)
        val serviceMarkerTextView: TextView = infoView.findViewById(R.id.serviceCenterNameTextView)
        serviceMarkerTextView.text = marker?.title

        return infoView
    }

    override fun getInfoWindow(marker: Marker?): View? {
        // Returning null keeps the default window frame and fills it with getInfoContents.
        return null
    }

    private fun trackAndUpdateUserLocation() {
        // A successful lastLocation can still deliver null; userLocation is then set to null and
        // repositioning does nothing.
        fusedLocationProvider.lastLocation
                .addOnSuccessListener(object : OnSuccessListener<Location> {
                    override fun onSuccess(location: Location?) {
                        userLocation = location
                        // Runs whether or not the fragment is visible, so the list is re-sorted by
                        // distance even in the background.
                        updateDataSet()
                        if (isVisible) {
                            repositionMapCameraToUserLocation()
                        }
                    }
                })
    }

    // ServiceCentersListListener
    override fun onServiceCenterClick(serviceCenter: ServiceCenter) {
        startActivity(ServiceCenterActivity.newLaunchIntent(requireContext(), serviceCenter.uuid))
    }

    private fun updateDataSet() {
        var serviceCenters = ServiceCenterDataController.getServiceCenters(country)
        // The adapter gets both the location and the sorted list, while the map below receives the
        // unsorted list.
        serviceCentersAdapter.updateDataSet(userLocation, serviceCenters.sortedByUserLocation(userLocation = userLocation))

        // Update map
        if (serviceCentersAdapter.itemCount != 0 && googleMap != null) {
            clusterManager.clearItems()
            clusterManager.addItems(serviceCenters)
            clusterManager.cluster()
        }
    }

    private fun refreshFromServer() {
        ServiceCenterDataController.loadServiceCenters(context = requireContext(),
                country = country,
                listener = object : SamsungKatoRestClient.LoadListListener<ServiceCenter> {

                    override fun onComplete(list: List<ServiceCenter>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                        // If the view is no longer visible the result is dropped and the spinner
                        // is left as it is.
                        if (!isVisible) {
                            // Not visible in resumed state
                            return
                        }
                        // The spinner is turned off for every result, success or error.
                        requireView().swipeRefreshLayout.isRefreshing = false

                        if (isVisible) {
                            error?.let {
                                when (error.errorType) {
                                // Display to user the error
                                    SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                        // No internet error
                                        Snackbar.make(requireView().parentViewGroup,
                                                error.message ?: getString(R.string.message_no_connection),
                                                Snackbar.LENGTH_LONG)
                                                .show()
                                    }
                                    else -> {
                                        showErrorDialog(error)
                                    }
                                }
                            }
                            // Runs after both errors and successes, so whatever data is already
                            // stored is shown either way.
                            updateDataSet()
                        }
                    }
                })
    }

    inner class ServiceCenterMarkerRenderer(context: Context, map: GoogleMap, clusterManager: ClusterManager<ServiceCenter>)
        : DefaultClusterRenderer<ServiceCenter>(context, map, clusterManager) {

        /**
         * Each single service center gets its title, position and normal icon before the base
         * class draws the marker.
         */
        override fun onBeforeClusterItemRendered(item: ServiceCenter, markerOptions: MarkerOptions) {
            // Binding on marker display behavior
            // Service Name: markOption.title
            // LatLng: markOption.position
            markerOptions
                    .title(item.title)
                    .position(item.position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_service_marker_normal))
            super.onBeforeClusterItemRendered(item, markerOptions)
        }

        override fun onClusterRendered(cluster: Cluster<ServiceCenter>, marker: Marker) {
            if (isVisible) {
                // The default cluster icon is replaced with a bitmap showing the count, so a
                // cluster of 12 reads "12".
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusteredBitmap(cluster.size.toString())))
            }
            super.onClusterRendered(cluster, marker)
        }

        private fun getClusteredBitmap(size: String): Bitmap {
            // The layout is inflated with no parent and rendered by IconGenerator into a bitmap
            // over the circular background.
            val markerView = requireActivity().getLayoutInflater().inflate(R.layout.cell_clustered_map, null, false)

            val clusterSizeTextView = markerView.findViewById<TextView>(R.id.clusterSizeTextView)
            clusterSizeTextView.text = size
            val iconGenerator = IconGenerator(requireContext())
            iconGenerator.setContentView(markerView)
            iconGenerator.setBackground(makeClusterBackground())
            return iconGenerator.makeIcon()
        }

        /**
         * Two stacked ovals: the outer one is painted transparent and the inner one is inset on
         * every side by the stroke width.
         */
        private fun makeClusterBackground(): LayerDrawable {
            val coloredCircleBackground = ShapeDrawable(OvalShape())

            val outlineCircleBackground = ShapeDrawable(OvalShape())
            var color = Color.TRANSPARENT
            val outlineCirclePaint = outlineCircleBackground.paint
            outlineCirclePaint.color = color
            val background = LayerDrawable(arrayOf<Drawable>(outlineCircleBackground, coloredCircleBackground))
            // The stroke is 3 dp converted to pixels, so with a density of 2.0 the inner oval is
            // inset 6 px on each side.
            val strokeWidth = (requireContext().getResources().getDisplayMetrics().density * 3).toInt()
            background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)

            return background
        }
    }

    companion object {

        /**
         * Argument key under which newInstance stores the country ISO code.
         */
        const val BELONGS_TO_COUNTRY_ISO_ALPHA2_ARG = "countryIsoalpha2"
        const val SERVICE_CENTER_DETAIL_REQUEST = 1

        fun newInstance(countryIsoAlpha2: String? = null): ServiceCentersListFragment {
            val fragment = ServiceCentersListFragment()
            val args = Bundle()

            // A null code is stored as well; onCreate's cast then yields null and country stays
            // null.
            args.putSerializable(BELONGS_TO_COUNTRY_ISO_ALPHA2_ARG, countryIsoAlpha2)

            fragment.arguments = args
            return fragment
        }
    }
}
