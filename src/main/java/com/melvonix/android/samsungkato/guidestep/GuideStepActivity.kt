/*
 * Opens the guide step screen. The launch intent carries up to three optional UUIDs, and onCreate
 * reads them back. It then sets up the toolbar with an up button and passes all three UUIDs to a
 * GuideStepRoutingFragment, which decides what to show inside contentContainer.
 */
package com.melvonix.android.samsungkato.guidestep

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.activity_guide_step.*
import java.util.UUID

class GuideStepActivity : BaseActivity() {
    companion object {
        private const val EXTRA_GUIDE_STEP_UUID = "GuideStep.uuid"
        private const val EXTRA_BELONGS_TO_GUIDE_UUID = "GuideStep.guide.uuid"
        private const val EXTRA_PRODUCT_UUID = "Product.uuid"

        /**
         * Null UUIDs are left out of the intent rather than stored, so onCreate reads a missing
         * key back as null.
         */
        fun newLaunchIntent(context: Context, guideStepUuid: UUID? = null, guideUuid: UUID? = null, productUuid: UUID? = null): Intent {
            val intent = Intent(context, GuideStepActivity::class.java)
            intent.apply {
                action = Intent.ACTION_VIEW
                guideStepUuid?.let { putExtra(EXTRA_GUIDE_STEP_UUID, it) }
                guideUuid?.let { putExtra(EXTRA_BELONGS_TO_GUIDE_UUID, it) }
                productUuid?.let { putExtra (EXTRA_PRODUCT_UUID, it) }
            }
            return intent
        }
    }

    private var guideStepUuid: UUID? = null
    private var guideUuid: UUID? = null
    private var productUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast turns both a missing extra and a value of another type into null.
        guideStepUuid = intent.getSerializableExtra(EXTRA_GUIDE_STEP_UUID) as? UUID
        guideUuid = intent.getSerializableExtra(EXTRA_BELONGS_TO_GUIDE_UUID) as? UUID
        productUuid = intent.getSerializableExtra(EXTRA_PRODUCT_UUID) as? UUID

        setContentView(R.layout.activity_guide_step)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val fragment = GuideStepRoutingFragment.newInstance(guideStepUuid, guideUuid, productUuid)

        // On recreation the fragment manager restores the earlier routing fragment. The new one
        // built above is therefore committed only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(contentContainer.id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }
}
