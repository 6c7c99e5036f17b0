/*
 * Binds a list of guides to cell_guide rows through data binding and forwards row taps to the
 * listener. The adapter replaces its whole list in updateDataSet, and each view holder keeps the
 * guide it last bound so that its click handler reports that guide.
 */
package com.melvonix.android.samsungkato.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.databinding.CellGuideBinding

class GuidesRecyclerViewAdapter(private val listener: GuidesListListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var guides: List<Guide>

    init {
        guides = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_guide, parent, false)
        return GuideViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val guide = guides[position]
        if (holder is GuideViewHolder) {
            holder.updateData(guide)
        }
    }

    override fun getItemCount(): Int {
        return guides.size
    }

    fun updateDataSet(guides: List<Guide>) {
        // The caller's list is kept by reference, and notifyDataSetChanged redraws every row.
        this.guides = guides
        notifyDataSetChanged()
    }

    class GuideViewHolder(itemView: View, listener: GuidesListListener) : RecyclerView.ViewHolder(itemView) {

        private lateinit var guide: Guide
        private var dataBinding: CellGuideBinding? = null

        init {
            dataBinding = DataBindingUtil.bind(itemView)
            // guide is read when the tap happens, so a recycled holder reports the guide it was
            // bound to most recently.
            itemView.setOnClickListener { listener.onGuideClick(guide) }
        }

        fun updateData(guide: Guide) {
            this.guide = guide
            // The safe call skips binding when no binding was created for the view.
            dataBinding?.guide = this.guide
        }
    }
}
