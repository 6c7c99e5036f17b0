/*
 * Inflates the shared routing layout and, on a fresh view creation, puts a new
 * WalkthroughItemsListFragment in its routingContainer. The list goes through the child fragment
 * manager, so it lives and is restored with this fragment. newInstance sets an empty Bundle as
 * arguments.
 */
package com.melvonix.android.samsungkato.walkthroughitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

/**
 * Routing fragment of the walkthrough: walkthrough items have no detail screen, so it always
 * shows the [WalkthroughItemsListFragment].
 */
class WalkthroughItemRoutingFragment : BaseFragment() {

    // region Application Lifecycle methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must contain routingContainer, which onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the child fragment manager restores the list itself.
        if (savedInstanceState == null) {
            val fragment = WalkthroughItemsListFragment.newInstance()
            // Using the child manager ties the list to this fragment, and lets the manager restore
            // the list itself when the fragment is recreated.
            childFragmentManager.beginTransaction()
                .replace(requireView().findViewById<FrameLayout>(R.id.routingContainer).id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }

    // endregion

    // region Other methods

    companion object {

        /**
         * Obtain the instance of {@link WalkthroughItemRoutingFragment}
         *
         * @return An instance of WalkthroughItemRoutingFragment
         */
        fun newInstance(): WalkthroughItemRoutingFragment {
            val fragment = WalkthroughItemRoutingFragment()
            // An empty Bundle means arguments is set on every instance built through this factory.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // endregion
}
