/*
 * Renders option-code pairs as programming steps. The row at currentStepPosition shows the
 * current-step layout, and the other rows show the inactive text. The last row is special: it
 * shows the finish layout once the last step is current and is hidden before that. updateDataSet
 * replaces the list. updateCurrentStepPosition moves the highlight and rebinds only the rows next
 * to it. Every display or hide helper sets all three views, so a recycled holder never keeps a
 * visibility left from an earlier position.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.OptionCodePair
import com.melvonix.android.samsungkato.databinding.CellOptionCodePairCurrentStepBinding

class OptionCodePairStepRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var optionCodePairs: List<OptionCodePair> = ArrayList()
    /**
     * Index of the highlighted step; it starts at the first row.
     */
    private var currentStepPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_option_code_pair_current_step, parent, false)
        return OptionCodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionCodePair = optionCodePairs[position]
        if (holder is OptionCodeViewHolder) {
            holder.updateData(optionCodePair)
            // Chooses current or inactive by comparing positions first; the last-row check below
            // may then override that choice.
            when (currentStepPosition) {
                position -> displayCurrentStepLayout(holder)
                else -> displayInactiveStepLayout(holder)
            }

            // Example with 4 pairs: row 3 is the last item. With step 3 it shows finish, and with
            // step 1 it is hidden while row 1 shows the current layout.
            val isLastItem = (position + 1 == optionCodePairs.size)
            val isLastStep = (currentStepPosition + 1 == optionCodePairs.size)

            // The last cell shows the finish layout only once the last step is current
            if (isLastItem) {
                when (isLastStep) {
                    true -> displayFinalStepLayout(holder)
                    false -> hideStepLayout(holder)
                }
            }
        }
    }

    private fun displayFinalStepLayout(holder: OptionCodeViewHolder) {
        holder.currentStepLayout.visibility = GONE
        holder.inactiveStepTextView.visibility = GONE
        holder.finishStepLayout.visibility = VISIBLE
    }

    private fun hideStepLayout(holder: OptionCodeViewHolder) {
        holder.currentStepLayout.visibility = GONE
        holder.inactiveStepTextView.visibility = GONE
        holder.finishStepLayout.visibility = GONE
    }

    private fun displayInactiveStepLayout(holder: OptionCodeViewHolder) {
        holder.inactiveStepTextView.visibility = VISIBLE
        holder.currentStepLayout.visibility = GONE
        holder.finishStepLayout.visibility = GONE
    }

    private fun displayCurrentStepLayout(holder: OptionCodeViewHolder) {
        holder.currentStepLayout.visibility = VISIBLE
        holder.inactiveStepTextView.visibility = GONE
        holder.finishStepLayout.visibility = GONE
    }

    override fun getItemCount(): Int = optionCodePairs.size

    class OptionCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var dataBinding = DataBindingUtil.bind<CellOptionCodePairCurrentStepBinding>(itemView)
        /**
         * These three views are toggled by the display helpers and must exist in the inflated cell
         * layout.
         */
        val currentStepLayout: LinearLayout = itemView.findViewById(R.id.currentStepLayout)
        val finishStepLayout: LinearLayout = itemView.findViewById(R.id.finishStepLayout)
        val inactiveStepTextView: TextView = itemView.findViewById(R.id.inactiveStepTextView)

        private lateinit var optionCodePair: OptionCodePair

        fun updateData(optionCodePair: OptionCodePair) {
            this.optionCodePair = optionCodePair
            this.dataBinding?.optionCodePair = this.optionCodePair
        }
    }

    fun updateDataSet(optionCodePairs: List<OptionCodePair>) {
        this.optionCodePairs = optionCodePairs
        notifyDataSetChanged()
    }

    /**
     * Rebinds three rows starting one before the new step, so it covers the previous, current and
     * next rows. Example: moving to step 4 refreshes rows 3 to 5, which clears a highlight left on
     * the row before and lets the last row switch to finish.
     */
    fun updateCurrentStepPosition(currentStepPosition: Int) {
        this.currentStepPosition = currentStepPosition
        notifyItemRangeChanged(currentStepPosition - 1, 3)
    }
}
