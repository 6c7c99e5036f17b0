/*
 * Chooses which BTU calculation screen to show and hosts it as a child fragment. newInstance puts
 * a UUID and a material type into the arguments, each only when it is non-null. onCreate reads
 * both back into fields, and onViewCreated picks a child fragment from them and places it in the
 * routingContainer view. With neither value set, the calculation form is shown.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.MaterialType
import kotlinx.android.synthetic.main.fragment_base_routing.*
import java.util.UUID

/**
 * Inner routing flow for launching BTU calculation content.
 */
class BtuCalculationRoutingFragment : BaseFragment() {

    companion object {
        const val ARG_BTU_CALCULATION_UUID               = "BtuCalculation.uuid"
        const val ARG_BTU_CALCULATION_MATERIAL_TYPE       = "BtuCalculation.materialType"

        /**
         * Both parameters default to null, so newInstance() with no arguments gives an empty
         * bundle and routes to the form container.
         */
        fun newInstance(btuCalculationUuid: UUID? = null, btuCalculationMaterialType: MaterialType? = null): BtuCalculationRoutingFragment {
            val fragment = BtuCalculationRoutingFragment()
            val args = Bundle()

            if (btuCalculationUuid != null)             args.putSerializable(ARG_BTU_CALCULATION_UUID, btuCalculationUuid)
            if (btuCalculationMaterialType != null)     args.putSerializable(ARG_BTU_CALCULATION_MATERIAL_TYPE, btuCalculationMaterialType)

            fragment.arguments = args

            return fragment
        }
    }

    private var btuCalculationUuid: UUID? = null
    private var btuCalculationMaterialType: MaterialType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast gives null when a key is absent or holds another type, and routing then
        // falls through to the next case.
        this.btuCalculationUuid = arguments?.getSerializable(ARG_BTU_CALCULATION_UUID) as? UUID
        this.btuCalculationMaterialType = arguments?.getSerializable(ARG_BTU_CALCULATION_MATERIAL_TYPE) as? MaterialType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Branch order sets priority: with both a UUID and a material type, the result screen
        // opens and the material type is ignored.
        val fragment = when {
            this.btuCalculationUuid != null             -> BtuCalculationResultFragment.Key.newInstance(this.btuCalculationUuid!!)
            this.btuCalculationMaterialType != null     -> BtuCalculationMaterialSelectorFragment.Key.newInstance(this.btuCalculationMaterialType!!)
            else                                        -> BtuCalculationFormContainerFragment.Key.newInstance()
        }

        // The child is tagged with its class's simple name, and replace drops any fragment already
        // in the container.
        childFragmentManager.beginTransaction()
            .replace(this.routingContainer.id, fragment, fragment.javaClass.simpleName)
            .commit()
    }
}
