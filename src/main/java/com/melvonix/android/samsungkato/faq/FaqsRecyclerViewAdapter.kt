/*
 * Shows a list of FAQ entries in a RecyclerView, binding each one to a data-bound cell and
 * reporting taps to the listener passed in. The adapter holds the current list and search term
 * together: updateDataSet replaces both and redraws every row, and onBindViewHolder passes the
 * term down to each holder. Each holder keeps the FAQ from its latest bind, so its click handler,
 * set once at creation, reports the row's current item. When a non-empty term appears in the
 * question, ignoring case, the question is shown with the term highlighted.
 */
package com.melvonix.android.samsungkato.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.highlightSearchTerm
import com.melvonix.android.samsungkato.data.model.Faq
import com.melvonix.android.samsungkato.databinding.CellFaqBinding

class FaqsRecyclerViewAdapter(private val listener: FaqsListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var searchTerm: String? = null
    private var faqs : List<Faq> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type falls into the else branch, so each row inflates the same cell layout
        // and gets a FaqViewHolder.
        val layout = when(viewType) {
            else -> {
                R.layout.cell_faq
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return when(viewType) {
            else -> {
                val viewHolder = FaqsRecyclerViewAdapter.FaqViewHolder(view, listener)
                viewHolder
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is below getItemCount, which is faqs.size, so the index stays within the list.
        val item = faqs[position]
        when(holder) {
            is FaqsRecyclerViewAdapter.FaqViewHolder -> {
                holder.updateData(item, searchTerm)
            }
        }
    }

    override fun getItemCount() = faqs.size

    fun updateDataSet(searchTerm: String?, faqs: List<Faq>) {
        this.searchTerm = searchTerm
        this.faqs = faqs
        // No per-item change notices are sent, so every visible row rebinds with the new term and
        // list.
        notifyDataSetChanged()
    }

    class FaqViewHolder(itemView : View, listener: FaqsListListener
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Assigned on every bind; the click handler reads it, so updateData must run before the
         * row can be tapped.
         */
        private lateinit var faq : Faq
        private var dataBinding : CellFaqBinding? = null

        init {
            dataBinding = DataBindingUtil.bind(itemView)
            itemView.setOnClickListener {
                listener.onFaqClick(faq)
            }
        }

        fun updateData(faq: Faq, searchTerm: String?) {
            this.faq = faq
            dataBinding?.faq = this.faq
            // Plain text is set first so a recycled cell never keeps a highlight from its previous
            // item.
            dataBinding?.questionTextView?.text = this.faq.question

            // For example, term "wifi" and question "Reset WiFi?" match ignoring case and get
            // highlighted, while a null or empty term keeps the plain text.
            if(searchTerm.isNullOrEmpty().not()) {
                if(this.faq.question.contains(searchTerm.orEmpty(), true)) {
                    dataBinding?.questionTextView?.text = this.faq.question.highlightSearchTerm(
                        searchTerm.orEmpty(), itemView.context)
                }
            }
        }
    }

}
