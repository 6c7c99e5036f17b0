/*
 * Turns a list of agreements into RecyclerView rows: each row inflates cell_agreement and renders
 * its agreement through data binding. updateDataSet replaces the list and redraws every row. Taps
 * on a row go to the listener with the agreement most recently bound to that row's holder.
 */
package com.melvonix.android.samsungkato.agreement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.Agreement
import com.melvonix.android.samsungkato.databinding.CellAgreementBinding

class AgreementsRecyclerViewAdapter(private val listener: AgreementsListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var agreements : List<Agreement> = listOf()

    /**
     * The click listener is set once, here in init, and reads the agreement field when tapped, so
     * a recycled holder reports the row it currently shows.
     */
    class AgreementViewHolder(itemView: View, listener: AgreementsListListener)
        : RecyclerView.ViewHolder(itemView) {

        // This is nullable, so updateData stores the agreement but renders nothing when no binding
        // is available.
        private var dataBinding: CellAgreementBinding? = DataBindingUtil.bind(itemView)

        private lateinit var agreement: Agreement

        init {
            itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // A tap that comes before the first updateData throws, because the lateinit
                    // field is not yet set.
                    listener.onAgreementClick(agreement)
                }
            })

        }

        fun updateData(agreement: Agreement) {
            this.agreement = agreement

            dataBinding?.agreement = this.agreement
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_agreement,
            parent, false)
        return AgreementViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val agreement = agreements[position]

        // onCreateViewHolder only creates AgreementViewHolder, so this check just narrows the
        // type.
        if (holder is AgreementViewHolder) {
            holder.updateData(agreement)
        }
    }

    override fun getItemCount(): Int = agreements.size

    fun updateDataSet(agreements: List<Agreement>) {
        this.agreements = agreements
        notifyDataSetChanged()
    }
}
