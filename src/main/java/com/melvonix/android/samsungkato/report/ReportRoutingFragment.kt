/*
 * Picks which report screen to show and places it in its own routing container. The choice depends
 * on the host activity's intent action and on an optional report UUID read from the arguments in
 * onCreate. The edit action opens the form for a new or existing report, a UUID alone opens the
 * detail screen, and anything else opens the list.
 */
package com.melvonix.android.samsungkato.report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

import java.util.UUID

class ReportRoutingFragment : BaseFragment() {
    private var reportUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reportUuid = arguments?.getSerializable(ARG_REPORT_UUID) as? UUID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ACTION_EDIT takes priority even without a UUID, which gives a blank create form. The
        // activity becomes the form's listener only if it implements the interface, and null is
        // passed otherwise.
        val fragment: BaseFragment = if (activity!!.intent.action == Intent.ACTION_EDIT) {
            ReportFormFragment.newInstance(reportUuid, activity as? ReportFormFragment.ReportFormFragmentListener)
        } else if (reportUuid != null) {
            ReportDetailFragment.newInstance(reportUuid!!)
        } else {
            ReportsListFragment.newInstance()
        }
        val fragmentManager = activity!!.supportFragmentManager
        var ft = fragmentManager.beginTransaction()
        // The child is tagged with its simple class name, so each screen type has a fixed tag in
        // the activity's fragment manager.
        ft = ft.replace(
            requireView().findViewById<FrameLayout>(R.id.routingContainer).id,
            fragment,
            fragment.javaClass.simpleName
        )
        ft.commit()
    }

    companion object {
        private const val ARG_REPORT_UUID = "Report.uuid"

        fun newInstance(reportUuid: UUID? = null): ReportRoutingFragment {
            val fragment = ReportRoutingFragment()

            val args = Bundle()
            if (reportUuid != null) {
                args.putSerializable(ARG_REPORT_UUID, reportUuid)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
