/*
 * Hosts a screen that reads an optional product UUID from its launch intent and puts a
 * PartRoutingFragment, built with that UUID, into the content container. newLaunchIntent builds
 * the intent that onCreate later reads. It adds the extra only when a UUID is given, so without
 * one the fragment is built with null.
 */
package com.melvonix.android.samsungkato.part

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.activity_part.*
import java.util.UUID

class PartActivity: BaseActivity() {
    private var productUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a UUID, becomes null through the safe cast.
        productUuid = intent.getSerializableExtra(EXTRA_BELONGS_TO_PRODUCT_UUID) as? UUID

        setContentView(R.layout.activity_part)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val routerFragment = PartRoutingFragment.newInstance(productUuid)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already there.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(contentContainer.id, routerFragment, routerFragment::class.java.simpleName)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_BELONGS_TO_PRODUCT_UUID = "Part.product.uuid"

        fun newLaunchIntent(context: Context, productUuid: UUID? = null): Intent {
            val intent = Intent(context, PartActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            if (productUuid != null) {
                intent.putExtra(EXTRA_BELONGS_TO_PRODUCT_UUID, productUuid)
            }
            return intent
        }
    }
}
