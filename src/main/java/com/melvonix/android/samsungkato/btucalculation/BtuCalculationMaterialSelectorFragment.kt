/*
 * Lets the user pick one material of the same kind as the material type it was given, then returns
 * the choice to the calling activity. The kind of the argument (wall, window or ceiling) decides
 * both the activity title and which enum's values fill the list. The adapter also receives the
 * given value itself. Tapping an item finishes the activity with RESULT_OK and the chosen value
 * under ARG_BTU_CALCULATION_MATERIAL_TYPE, while the up button finishes it with RESULT_CANCELED.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.CeilingMaterial
import com.melvonix.android.samsungkato.data.model.MaterialType
import com.melvonix.android.samsungkato.data.model.WallMaterial
import com.melvonix.android.samsungkato.data.model.WindowMaterial

class BtuCalculationMaterialSelectorFragment : BaseFragment(), MaterialListListener {
    private var btuCalculationMaterialType: MaterialType? = null

    private lateinit var materialTypeAdapter: BtuCalculationMaterialTypeRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when no argument was given or when the stored value is not a MaterialType.
        this.btuCalculationMaterialType = arguments?.getSerializable(ARG_BTU_CALCULATION_MATERIAL_TYPE) as? MaterialType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btu_calculation_material_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.materialTypeAdapter = BtuCalculationMaterialTypeRecyclerViewAdapter(this)
        requireView().findViewById<BaseRecyclerView>(R.id.materialTypeRecyclerView).adapter = materialTypeAdapter

        // The adapter must be attached before initializeView, which feeds it.
        initializeView()
    }

    private fun initializeView() {
        var dataset : List<MaterialType> = ArrayList()

        // The class of the instance picks the list: for example, any WindowMaterial value lists
        // all WindowMaterial values. Any other type leaves the dataset empty and the title
        // unchanged.
        when (btuCalculationMaterialType) {
            is WallMaterial -> {
                activity?.title = getString(R.string.title_btu_calculation_material_selector_wall_materials)
                dataset = WallMaterial.values().asList()
            }

            is WindowMaterial -> {
                activity?.title = getString(R.string.title_btu_calculation_material_selector_window_materials)
                dataset = WindowMaterial.values().asList()
            }

            is CeilingMaterial -> {
                activity?.title = getString(R.string.title_btu_calculation_material_selector_ceiling_materials)
                dataset = CeilingMaterial.values().asList()
            }
        }

        // With no argument the adapter is never given data, so the list stays empty.
        btuCalculationMaterialType?.let {
            materialTypeAdapter.updateDataSet(dataset, it)
        }
    }

    override fun onMaterialTypeClick(materialType: MaterialType) {
        val intent = Intent().apply {
            // The result uses the same key as the argument, so the caller reads the chosen value
            // with this constant.
            putExtra(ARG_BTU_CALCULATION_MATERIAL_TYPE, materialType)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object Key {
        /**
         * One key serves both the argument bundle and the result intent.
         */
        const val ARG_BTU_CALCULATION_MATERIAL_TYPE = "BtuCalculation.materialType"

        fun newInstance(btuCalculationMaterialType: MaterialType? = null): BtuCalculationMaterialSelectorFragment {
            return BtuCalculationMaterialSelectorFragment().apply {
                arguments = Bundle().apply {
                    // A null type writes nothing, so onCreate reads null.
                    if (btuCalculationMaterialType != null) {
                        putSerializable(ARG_BTU_CALCULATION_MATERIAL_TYPE, btuCalculationMaterialType)
                    }
                }
            }
        }

    }

}
