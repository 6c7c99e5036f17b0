/*
 * Shows OpeningHour items in a RecyclerView. updateDataSet swaps in the whole list and redraws it,
 * onCreateViewHolder inflates cell_opening_hour into an OpeningHourViewHolder, and
 * onBindViewHolder gives that holder the item at its position so the cell's data binding can fill
 * the views.
 */
package com.melvonix.android.samsungkato.openinghour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.OpeningHour
import com.melvonix.android.samsungkato.databinding.CellOpeningHourBinding

class OpeningHoursRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var openingHours: List<OpeningHour> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_opening_hour, parent, false)
        return OpeningHourViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val openingHour = openingHours[position]
        if (holder is OpeningHourViewHolder) {
            holder.updateData(openingHour)
        }
    }

    override fun getItemCount(): Int = openingHours.size

    class OpeningHourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Null when the inflated view has no data binding; in that case updateData only stores the
         * item.
         */
        private var dataBinding = DataBindingUtil.bind<CellOpeningHourBinding>(itemView)
        private lateinit var openingHour: OpeningHour

        fun updateData(openingHour: OpeningHour) {
            this.openingHour = openingHour
            this.dataBinding?.openingHour = this.openingHour
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy and rebinds every row, so changes made
     * to that list later show up only after the next notify.
     */
    fun updateDataSet(openingHours: List<OpeningHour>) {
        this.openingHours = openingHours
        notifyDataSetChanged()
    }
}
