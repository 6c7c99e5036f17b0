/*
 * Hosts the BTU calculation screen. onCreate reads an optional calculation UUID and material type
 * from the launching intent and sets up a toolbar with an up button. It then places a routing
 * fragment, built from those two values, into the content container. newLaunchIntent writes the
 * same extra keys that onCreate reads back.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.MaterialType
import java.util.UUID

class BtuCalculationActivity : BaseActivity() {
    private var btuCalculationUuid: UUID? = null
    private var btuCalculationMaterialType: MaterialType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe casts leave a field null when its extra is missing or has another type, and the
        // routing fragment then receives null for that value.
        this.btuCalculationUuid = intent.getSerializableExtra(EXTRA_BTU_CALCULATION_UUID) as? UUID
        this.btuCalculationMaterialType = intent.getSerializableExtra(EXTRA_BTU_CALCULATION_MATERIAL_TYPE) as? MaterialType

        setContentView(R.layout.activity_btu_calculation)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val fragment =
            BtuCalculationRoutingFragment.newInstance(btuCalculationUuid, btuCalculationMaterialType)
        // The fragment is built on every creation but committed only on a fresh start, because
        // after recreation the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                findViewById<FrameLayout>(R.id.contentContainer).id,
                fragment, fragment::class.java.simpleName
            ).commit()
        }
    }

    companion object {
        private val EXTRA_BTU_CALCULATION_UUID = "BtuCalculation.uuid"
        private val EXTRA_BTU_CALCULATION_MATERIAL_TYPE = "BtuCalculation.materialType"

        /**
         * A null argument adds no extra, so the activity reads null for it.
         */
        fun newLaunchIntent(context: Context, btuCalculationUuid: UUID? = null, btuCalculationMaterialType: MaterialType? = null) =
            Intent(context, BtuCalculationActivity::class.java).apply {
                val bundle = Bundle()
                if (btuCalculationUuid != null) {
                    bundle.putSerializable(EXTRA_BTU_CALCULATION_UUID, btuCalculationUuid)
                }

                if (btuCalculationMaterialType != null) {
                    bundle.putSerializable(EXTRA_BTU_CALCULATION_MATERIAL_TYPE, btuCalculationMaterialType)
                }
                action = Intent.ACTION_VIEW
                putExtras(bundle)
            }
    }
}
