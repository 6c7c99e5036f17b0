/*
 * Hosts a two-tab calculator screen in which each tab's position picks one of two routing
 * fragments, and the chosen fragment is swapped into a content container through the child
 * fragment manager. Tabs are added before the selection listener, so only later taps cause swaps.
 * The options menu is emptied each time it is prepared.
 */
package com.melvonix.android.samsungkato.calculate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.btucalculation.BtuCalculationRoutingFragment
import com.melvonix.android.samsungkato.katomeasurement.KatoMeasurementRoutingFragment
import com.google.android.material.tabs.TabLayout

class CalculatorFragment : BaseFragment() {

    companion object Key {
        fun newInstance(): CalculatorFragment = CalculatorFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is needed for the onPrepareOptionsMenu override below to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calculator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        val tabs = listOf(
            context.getString(R.string.title_btu_calculation_pager_adapter_cooling_capacity),
            context.getString(R.string.title_btu_calculation_pager_adapter_unit_converter)
        )

        // The order must match tabs: position 0 (cooling capacity) opens
        // BtuCalculationRoutingFragment and position 1 (unit converter) opens
        // KatoMeasurementRoutingFragment, and the same instances are reused on every switch.
        val fragmentList = listOf(BtuCalculationRoutingFragment.newInstance(), KatoMeasurementRoutingFragment.newInstance())

        tabs.forEach {
            requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().setText(it))
        }

        var fragment = fragmentList.first()

        // The first fragment is shown explicitly because the listener is attached after the tabs
        // exist, so no selection event arrives for the tab that starts selected.
        childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName).commit()

        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // tab.position indexes fragmentList directly, so every tab needs a fragment at the
                // same index.
                fragment = fragmentList[tab.position]
                childFragmentManager.beginTransaction()
                    .replace(requireView().findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName).commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Every item already in the menu is removed, so nothing from the host shows while this
        // screen is active.
        menu.clear()

        super.onPrepareOptionsMenu(menu)
    }
}
