/*
 * Shows the calculation's four walls in a list. It uses the calculation's selected measurement
 * unit or, when none is set, the base unit for the room step's length dimension. The list is
 * filled only when the parent supplied a calculation, and this step never blocks moving forward.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.model.BtuCalculation
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Wall
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension

class BtuCalculationFormWallFragment : BtuCalculationFormFragment(), WallDetailsListener {
    private var walls = ArrayList<Wall>()
    private lateinit var wallsAdapter: WallsRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btu_calculation_form_wall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // super.onViewCreated sets btuCalculation, so it must run first. The value is null when
        // this fragment is not hosted by the container fragment, and then the adapter stays
        // uninitialized.
        btuCalculation?.let {
            initializeView(it)
        }
    }

    private fun initializeView(btuCalculation: BtuCalculation) {
        val measurementUnit: KatoMeasurement? = btuCalculation.selectedMeasurementUnit ?:
            KatoMeasurementDataController.getBaseUnitMeasurementByDimension(BtuCalculationFormRoomFragment.LENGTH_DIMENSION)

        wallsAdapter = WallsRecyclerViewAdapter(this, measurementUnit)
        requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = wallsAdapter

        // The walls always appear in the order wall1 to wall4, and the list is rebuilt from the
        // calculation each time the view is created.
        walls = arrayListOf(btuCalculation.wall1, btuCalculation.wall2, btuCalculation.wall3, btuCalculation.wall4)
        wallsAdapter.updateDataset(walls)
    }

    override fun areAllInputsValid(): Boolean {
        // Wall inputs are not validated
        return true
    }

    override fun onDetailChange(wall: Wall) {

    }

    companion object Key {
        fun newInstance() =
            BtuCalculationFormWallFragment()
    }
}
