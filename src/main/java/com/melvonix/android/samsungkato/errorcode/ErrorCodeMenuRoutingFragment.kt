/*
 * Inflates the shared routing layout and, once that view exists, places a new
 * ErrorCodeMenuFragment in its routingContainer frame. The menu is added through the activity's
 * fragment manager rather than this fragment's child manager, and the replace runs on every
 * onViewCreated, with no check of savedInstanceState.
 */
package com.melvonix.android.samsungkato.errorcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

/**
 * Routing fragment of [ErrorCodeMenuActivity]; it always shows the [ErrorCodeMenuFragment].
 */
class ErrorCodeMenuRoutingFragment : BaseFragment() {

    companion object {

        /**
         * Returns a new routing fragment; the menu needs no arguments.
         */
        fun newInstance(): ErrorCodeMenuRoutingFragment {
            return ErrorCodeMenuRoutingFragment().apply {
                // An empty Bundle means arguments is set on every instance built through this
                // factory.
                arguments = Bundle()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = ErrorCodeMenuFragment.newInstance()
        // The !! throws if the fragment is not attached, but onViewCreated runs only while it is
        // attached to an activity.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val container = requireView().findViewById<FrameLayout>(R.id.routingContainer)
        // The tag is the class's simple name, so the menu can be found again with
        // findFragmentByTag("ErrorCodeMenuFragment").
        transaction.replace(container.id, fragment, fragment.javaClass.simpleName).commit()
    }
}
