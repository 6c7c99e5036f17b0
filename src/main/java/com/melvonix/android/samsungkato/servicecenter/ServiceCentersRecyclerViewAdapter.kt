/*
 * Shows service centers as a RecyclerView list, binding each row to one ServiceCenter through data
 * binding and showing its distance from the user when a location is known. updateDataSet swaps
 * both the shared location and the list, then redraws every row. onBindViewHolder hands each row's
 * center and that shared location to the holder's updateData. A tap on a row reports the center
 * most recently bound to that holder to the listener.
 */
package com.melvonix.android.samsungkato.servicecenter

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.databinding.CellServiceCenterBinding
import com.melvonix.android.samsungkato.distanceFromUserLocation

import java.util.ArrayList

class ServiceCentersRecyclerViewAdapter(private val listener: ServiceCentersListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by every row; null hides the distance in all rows until updateDataSet supplies a
     * location.
     */
    private var userLocation: Location? = null
    private var serviceCenters: List<ServiceCenter> = ArrayList()

    class ServiceCenterViewHolder(itemView: View, listener: ServiceCentersListListener) : RecyclerView.ViewHolder(itemView) {
        private var dataBinding: CellServiceCenterBinding? = null
        // Reassigned on every bind, so the click handler reports the center currently shown by
        // this recycled row, not the one it first showed.
        private lateinit var serviceCenter: ServiceCenter

        init {
            // The bind result is nullable, so every later use is guarded with ?.let.
            dataBinding = DataBindingUtil.bind(itemView)

            itemView.setOnClickListener {
                listener.onServiceCenterClick(serviceCenter)
            }
        }

        fun updateData(userLocation: Location?, serviceCenter: ServiceCenter) {
            this.serviceCenter = serviceCenter

            dataBinding?.let {
                it.serviceCenter = this.serviceCenter
            }

            // With a location the distance view is shown and filled; without one it is hidden, so
            // a recycled row never keeps a distance from an earlier bind.
            userLocation?.let { location ->
                dataBinding?.let {
                    it.distanceTextView?.let {
                        it.visibility = View.VISIBLE
                    }
                }

                dataBinding?.let {
                    it.distanceTextView?.let {
                        // The computed distance fills the placeholder in the distance-with-unit
                        // string resource.
                        it.text = itemView.context.getString(R.string.title_service_centre_distance_with_unit,
                            this.serviceCenter.distanceFromUserLocation(location))
                    }
                }
            } ?: run {
                dataBinding?.let {
                    it.distanceTextView?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cell_service_center, parent, false)

        return ServiceCenterViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val serviceCenter = serviceCenters[position]

        (holder as? ServiceCenterViewHolder)?.updateData(userLocation, serviceCenter)
    }

    override fun getItemCount(): Int {
        return serviceCenters.size
    }

    fun updateDataSet(userLocation: Location?, serviceCenters: List<ServiceCenter>) {
        this.userLocation = userLocation
        this.serviceCenters = serviceCenters

        // All rows are rebound, because no per-item change is worked out.
        notifyDataSetChanged()
    }
}
