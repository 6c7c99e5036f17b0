/*
 * Turns a SortableHashMap into one flat list in which each position holding a key is a state
 * header and the other positions are service center rows. getItemViewType decides the kind of each
 * position. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from
 * the map with getKey or getItem. updateDataSet replaces the whole map at once, and taps on a row
 * go to the listener passed in.
 */
package com.melvonix.android.samsungkato.servicecenter.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.framework.SortableHashMap
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.databinding.CellServiceCenterNameBinding
import com.melvonix.android.samsungkato.databinding.CellServiceCentersHeaderBinding
import com.melvonix.android.samsungkato.servicecenter.ServiceCentersListListener

class ServiceCentersGroupRecyclerViewAdapter(private val listener: ServiceCentersListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * These codes are returned by getItemViewType and read back in onCreateViewHolder to pick the
     * cell layout.
     */
    companion object ViewType
    {
        const val HEADER_VIEW = 0x0
        const val CONTENT_VIEW = 0x01
    }

    private var serviceCenters: SortableHashMap<String, ServiceCenter> = SortableHashMap()

    override fun getItemViewType(position: Int): Int
    {
        // positions that carry a key are state headers
        return if (null != serviceCenters.getKey(position))
        {
            HEADER_VIEW
        } else
        {
            CONTENT_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val view: View
        // Any code other than HEADER_VIEW gets a service center cell.
        return if (viewType == HEADER_VIEW)
        {
            view = LayoutInflater.from(parent.context).inflate(R.layout.cell_service_centers_header, parent, false)
            HeaderViewHolder(view)
        } else
        {
            view = LayoutInflater.from(parent.context).inflate(R.layout.cell_service_center_name, parent, false)
            ServiceCenterViewHolder(view, listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is ServiceCenterViewHolder)
        {
            // If the lookup gives null, the holder is left unbound and still shows whatever it
            // held before.
            serviceCenters.getItem(position)?.let {
                holder.updateData(it)
            }
        } else if (holder is HeaderViewHolder)
        {
            val key = serviceCenters.getKey(position)
            key?.let { state ->
                holder.updateData(state)
            }
        }
    }

    override fun getItemCount(): Int
    {
        // The count is the map's size(); each position below it is resolved through getKey or
        // getItem.
        return serviceCenters.size()
    }

    /**
     * Replaces the data set and refreshes the list.
     */
    fun updateDataSet(serviceCenters: SortableHashMap<String, ServiceCenter>)
    {
        // The caller's map reference is kept, and notifyDataSetChanged rebinds every visible cell
        // with no item animations.
        this.serviceCenters = serviceCenters
        notifyDataSetChanged()
    }

    /**
     * ViewHolder corresponding to the cell_service_center_name layout.
     */
    class ServiceCenterViewHolder(itemView: View, listener: ServiceCentersListListener) : RecyclerView.ViewHolder(itemView)
    {

        /**
         * bind gives null when the view has no data binding layout, so every use goes through ?.
         */
        private var dataBinding: CellServiceCenterNameBinding? = DataBindingUtil.bind(itemView)
        private lateinit var serviceCenter: ServiceCenter

        init
        {
            // The listener is attached once and reads the bound field at click time, so a recycled
            // cell reports its current center.
            itemView.setOnClickListener {
                listener.onServiceCenterClick(serviceCenter)
            }
        }

        /**
         * Binds the given service center to this cell.
         *
         * @param serviceCenter
         */
        fun updateData(serviceCenter: ServiceCenter)
        {
            this.serviceCenter = serviceCenter
            dataBinding?.serviceCenter = this.serviceCenter
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private var dataBinding: CellServiceCentersHeaderBinding? = DataBindingUtil.bind(itemView)

        /**
         * The state key from the map becomes the header text as it is.
         */
        fun updateData(state: String)
        {
            dataBinding?.apply {
                headerTextView?.text = state
            }
        }
    }
}
