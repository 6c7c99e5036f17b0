/*
 * Displays OptionCodePair items as plain cells in a RecyclerView. updateDataSet replaces the list
 * and redraws it, onCreateViewHolder inflates cell_option_code_pair into an OptionCodeViewHolder,
 * and onBindViewHolder passes the pair at each position to that holder, whose data binding shows
 * it.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.OptionCodePair
import com.melvonix.android.samsungkato.databinding.CellOptionCodePairBinding

class OptionCodePairListRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var optionCodePairs: List<OptionCodePair> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_option_code_pair, parent, false)
        return OptionCodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionCodePair = optionCodePairs[position]
        if (holder is OptionCodeViewHolder) {
            holder.updateData(optionCodePair)
        }
    }

    override fun getItemCount(): Int = optionCodePairs.size

    class OptionCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Null if the cell layout has no data binding; updateData then just keeps the pair.
         */
        private var dataBinding = DataBindingUtil.bind<CellOptionCodePairBinding>(itemView)
        private lateinit var optionCodePair: OptionCodePair

        fun updateData(optionCodePair: OptionCodePair) {
            this.optionCodePair = optionCodePair
            this.dataBinding?.optionCodePair = this.optionCodePair
        }
    }

    /**
     * Stores the given list itself, not a copy, and rebinds every row, so later edits to that list
     * need another notify to appear.
     */
    fun updateDataSet(optionCodePairs: List<OptionCodePair>) {
        this.optionCodePairs = optionCodePairs
        notifyDataSetChanged()
    }
}
