/*
 * Acts as a container fragment. It keeps the optional base unit title in its arguments and reads
 * it back in onCreate. Once its view exists, it puts a measurement list fragment into its own
 * child container, passing the title on when one is present. Because of the child fragment
 * manager, the list lives and dies with this fragment instead of the activity.
 */
package com.melvonix.android.samsungkato.katomeasurement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

class KatoMeasurementRoutingFragment : BaseFragment() {

    companion object {
        const val ARG_BELONGS_TO_BASE_UNIT_TITLE = "baseUnitTitle"

        fun newInstance(baseUnitTitle: String? = null): KatoMeasurementRoutingFragment {
            val fragment = KatoMeasurementRoutingFragment()

            val args = Bundle()
            // With no title the bundle stays empty, so the read in onCreate gives null.
            baseUnitTitle?.let { args.putSerializable(ARG_BELONGS_TO_BASE_UNIT_TITLE, it) }
            fragment.arguments = args

            return fragment
        }
    }

    private var baseUnitTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseUnitTitle = arguments?.getSerializable(ARG_BELONGS_TO_BASE_UNIT_TITLE) as? String
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a title the list is built through newInstance; without one it uses the no-argument
        // constructor.
        val fragment = baseUnitTitle?.let {
            KatoMeasurementsListFragment.newInstance(it)
        } ?: run {
            KatoMeasurementsListFragment()
        }

        val fragmentManager = childFragmentManager

        // This runs every time the view is created and does not check savedInstanceState, so each
        // view creation commits a new list fragment into the routing container.
        fragmentManager.beginTransaction()
            .replace(requireView().findViewById<FrameLayout>(R.id.routingContainer).id, fragment, fragment.javaClass.simpleName)
            .commit()
    }
}
