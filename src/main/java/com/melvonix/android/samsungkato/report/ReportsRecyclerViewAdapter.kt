/*
 * Adapts a list of reports to cell_report rows, binding each report through data binding and
 * passing row taps to the listener. updateDataSet swaps in the whole list and redraws every row.
 * Each holder keeps the report it last bound, so a tap reports the row's current report.
 */
package com.melvonix.android.samsungkato.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.Report
import com.melvonix.android.samsungkato.databinding.CellReportBinding

class ReportsRecyclerViewAdapter(private val listener: ReportsListListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var reports: List<Report> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_report, parent, false)
        return ReportViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reading the report before the type check means a position past the list's end throws
        // even for other holder types.
        val report = reports[position]
        if (holder is ReportViewHolder) {
            holder.updateData(report)
        }
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    fun updateDataSet(reports: List<Report>) {
        // Keeps the caller's list reference, so later changes to that list show up only on the
        // next redraw.
        this.reports = reports
        notifyDataSetChanged()
    }

    /**
     * ViewHolder class that usually associate with the onCreateViewHolder function
     */
    class ReportViewHolder(itemView: View, listener: ReportsListListener)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * A click before updateData has run would throw, because this property is still
         * uninitialised.
         */
        private lateinit var report: Report
        private var dataBinding: CellReportBinding? = null

        init {
            dataBinding = DataBindingUtil.bind(itemView)

            this.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onReportClick(report)
                }
            })
        }

        fun updateData(report: Report) {
            this.report = report
            // When no binding was created, the report is stored for clicks but nothing is drawn.
            dataBinding?.report = this.report
        }

    }

}
