/*
 * Hosts the manual screen by placing a ManualRoutingFragment in its content container.
 * newLaunchIntent packs an optional manual UUID and an optional product UUID as serializable
 * extras, and onCreate reads them back into fields. It also sets the toolbar up with up
 * navigation. The routing fragment is added only on a fresh start, so after recreation the
 * fragment manager keeps the fragment it restored.
 */
package com.melvonix.android.samsungkato.manual

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import java.util.UUID

class ManualActivity : BaseActivity() {

    companion object {
        private const val EXTRA_MANUAL_UUID = "Manual.uuid"
        private const val EXTRA_BELONGS_TO_PRODUCT_UUID = "Manual.Product.uuid"

        /**
         * Either UUID may be left out; a null value adds no extra at all, so onCreate reads it
         * back as null.
         */
        fun newLaunchIntent(context: Context, manualUuid: UUID? = null, productUuid: UUID? = null): Intent {
            return Intent(context, ManualActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                manualUuid?.let { putExtra(EXTRA_MANUAL_UUID, it) }
                productUuid?.let { putExtra(EXTRA_BELONGS_TO_PRODUCT_UUID, it) }
            }
        }
    }

    private var manualUuid: UUID? = null
    private var productUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast gives null both when the extra is absent and when it holds something other
        // than a UUID.
        manualUuid = intent.getSerializableExtra(EXTRA_MANUAL_UUID) as? UUID
        productUuid = intent.getSerializableExtra(EXTRA_BELONGS_TO_PRODUCT_UUID) as? UUID

        setContentView(R.layout.activity_manual)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Built on every creation but attached only when there is no saved state.
        val fragment = ManualRoutingFragment.newInstance(manualUuid, productUuid)
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            val tx = fm.beginTransaction()
            val contentContainer = findViewById<FrameLayout>(R.id.contentContainer)
            // The fragment is tagged with its class's simple name, for example
            // "ManualRoutingFragment".
            tx.replace(contentContainer.id, fragment, fragment.javaClass.simpleName).commit()
        }
    }
}
