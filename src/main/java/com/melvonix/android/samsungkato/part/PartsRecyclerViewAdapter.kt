/*
 * Shows a list of parts in a RecyclerView, one cell_part row per part, and passes taps on a row's
 * share button to the PartsListListener given at construction. Callers supply a new search term
 * and list together through updateDataSet, which redraws every row. Each bind hands the row's Part
 * and the current term to its holder, which fills the data-bound views and highlights the term in
 * the reference number.
 */
package com.melvonix.android.samsungkato.part

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.highlightSearchTerm
import com.melvonix.android.samsungkato.data.model.Part
import com.melvonix.android.samsungkato.databinding.CellPartBinding

class PartsRecyclerViewAdapter(private val listener: PartsListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var searchTerm: String? = null
    /**
     * Starts empty, so getItemCount returns 0 until updateDataSet supplies a list.
     */
    private var parts: List<Part> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_part, parent, false)

        return PartViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val part = parts[position]

        if (holder is PartViewHolder) {
            holder.updateData(part, searchTerm)
        }
    }

    override fun getItemCount(): Int = parts.size


    fun updateDataSet(searchTerm: String?, parts: List<Part>) {
        this.searchTerm = searchTerm
        this.parts = parts

        // No diff is computed: every visible row is rebound, which also applies the new search
        // term to rows whose part did not change.
        notifyDataSetChanged()
    }

    class PartViewHolder(itemView: View, listener: PartsListListener) : RecyclerView.ViewHolder(itemView) {
        private var dataBinding: CellPartBinding? = null
        private lateinit var part: Part

        init {
            dataBinding = DataBindingUtil.bind(itemView)
            // part is lateinit and set in updateData, so this handler relies on the row having
            // been bound first. Because holders are reused, it reports the part from the latest
            // bind.
            dataBinding?.shareButton?.setOnClickListener { listener.onPartClick(part) }
        }

        fun updateData(part: Part, searchTerm: String?) {
            this.part = part

            dataBinding?.part = this.part
            dataBinding?.quantityTextView?.text = itemView.resources.getString(R.string.title_part_list_quantity, part.quantity)

            // The term is kept only if it is non-empty and found case-insensitively. For example,
            // "ab" in "XAB-12" is kept and highlighted, while "zz" becomes null and nothing is
            // highlighted.
            val searchTerm: String? = searchTerm.takeIf { !it.isNullOrEmpty() && part.referenceNumber.contains(it, ignoreCase = true) }

            // Highlight searchTerm in referenceNumber if the reference number contains it
            searchTerm?.let {
                dataBinding?.referenceNumberTextView?.run {
                    text = part.referenceNumber.highlightSearchTerm(searchTerm, itemView.context)
                }
            }
        }
    }
}
