/*
 * Row callbacks for the report list; only onReportClick must be implemented, the others do nothing
 * by default.
 */
package com.melvonix.android.samsungkato.report

import com.melvonix.android.samsungkato.data.model.Report

interface ReportsListListener {

    fun onReportClick(report: Report)
    fun onReportSwiped(report: Report) { }
    fun onReportSelected(report: Report) { }
    fun onReportMoved(report: Report, prevIndex: Int, nextIndex: Int) { }

}
