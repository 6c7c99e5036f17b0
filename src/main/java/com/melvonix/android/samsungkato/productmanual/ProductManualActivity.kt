/*
 * Shows product manuals inside a single host screen. newLaunchIntent packs an optional manual UUID
 * and an optional product UUID into the intent extras. onCreate reads them back and hands them to
 * ProductManualRoutingFragment, which decides what to show. The routing fragment is committed into
 * contentContainer only on first creation; after recreation the fragment manager restores it.
 */
package com.melvonix.android.samsungkato.productmanual

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import java.util.UUID

class ProductManualActivity : BaseActivity() {
    private var manualUuid: UUID? = null
    private var productUuid: UUID? = null

    companion object {
        private const val EXTRA_BELONGS_TO_MANUAL_UUID = "ProductManual.manual.uuid"
        private const val EXTRA_BELONGS_TO_PRODUCT_UUID = "ProductManual.product.uuid"

        /**
         * Each id is optional. A null id leaves its extra out entirely, so onCreate reads it back
         * as null.
         */
        fun newLaunchIntent(context: Context, manualUuid: UUID? = null, productUuid: UUID? = null): Intent =
            Intent(context, ProductManualActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                manualUuid?.let { putExtra(EXTRA_BELONGS_TO_MANUAL_UUID, it) }
                productUuid?.let { putExtra(EXTRA_BELONGS_TO_PRODUCT_UUID, it) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set these objects if they exist in the intent extras
        manualUuid = this.intent.getSerializableExtra(EXTRA_BELONGS_TO_MANUAL_UUID) as? UUID
        // as? UUID gives null both when the extra is absent and when it holds something that is
        // not a UUID.
        productUuid = this.intent.getSerializableExtra(EXTRA_BELONGS_TO_PRODUCT_UUID) as? UUID

        // Get the fragment to display
        val fragment = ProductManualRoutingFragment.newInstance(manualUuid, productUuid)

        // Layout
        setContentView(R.layout.activity_product_manual)

        // Setup the toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Load the fragment into the container
        if (savedInstanceState == null) {
            // Committing only when savedInstanceState is null keeps a restored routing fragment
            // from getting a second copy stacked on top of it. The fragment is tagged with its
            // simple class name.
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment::class.java.simpleName).commit()
        }
    }
}
