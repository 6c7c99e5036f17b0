/*
 * Shows measurements in a RecyclerView, one data-bound cell per item. updateDataSet replaces the
 * whole list and redraws every row. During binding, each measurement goes to its view holder,
 * which keeps it so that a tap on the cell reports that exact measurement to the listener passed
 * to the adapter.
 */
package com.melvonix.android.samsungkato.katomeasurement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.databinding.CellKatoMeasurementBinding

class KatoMeasurementsRecyclerViewAdapter(
    private val listener: KatoMeasurementsListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the count is 0 until updateDataSet runs. Later it holds the list it was
     * given, not a copy.
     */
    private var katoMeasurements: List<KatoMeasurement> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_kato_measurement, parent, false)
        return KatoMeasurementViewHolder(
            view,
            listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val katoMeasurement = katoMeasurements[position]

        // onCreateViewHolder only creates this holder type, so this branch matches every holder
        // made here.
        when (holder) {
            is KatoMeasurementViewHolder -> {
                holder.updateData(katoMeasurement)
            }
        }
    }

    override fun getItemCount(): Int {
        return katoMeasurements.size
    }

    fun updateDataSet(katoMeasurements: List<KatoMeasurement>) {
        this.katoMeasurements = katoMeasurements
        // Treats every row as changed, so no per-item change animations run.
        notifyDataSetChanged()
    }

    class KatoMeasurementViewHolder(itemView: View,
                                       listener: KatoMeasurementsListListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set in updateData. A click that came before the first bind would throw, because this
         * property would not yet be set.
         */
        private lateinit var katoMeasurement: KatoMeasurement
        private var dataBinding: CellKatoMeasurementBinding? = null

        init {
            // Binds the inflated cell layout. If this is null, updateData stores the item but does
            // not push it to the view.
            dataBinding = DataBindingUtil.bind(itemView)

            itemView.setOnClickListener {
                listener.onKatoMeasurementClick(katoMeasurement)
            }
        }

        fun updateData(katoMeasurement: KatoMeasurement) {
            this.katoMeasurement = katoMeasurement
            dataBinding?.katoMeasurement = this.katoMeasurement
        }
    }
}
