/*
 * Hosts a ProductRoutingFragment, passing along whichever product, product type, country, guide
 * and minimum-capacity values the launching intent carries. newLaunchIntent builds that intent and
 * writes an extra only for each non-null argument. onCreate reads the same keys back, so any value
 * that was not supplied stays null. The values go to the fragment unchanged, and the fragment is
 * attached only when the activity starts fresh rather than being recreated.
 */
package com.melvonix.android.samsungkato.product

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

import kotlinx.android.synthetic.main.activity_product.*

import java.util.UUID

class ProductActivity : BaseActivity() {

    private var productUuid: UUID? = null
    private var productTypeUuid: UUID? = null
    private var countryIsoAlpha2: String? = null
    private var guideUuid: UUID? = null
    private var minCapacityFilter: Double? = null

    companion object {
        private val EXTRA_PRODUCT_UUID = "Product.uuid"
        private val EXTRA_BELONGS_TO_PRODUCT_TYPE_UUID = "Product.productType.uuid"
        private val EXTRA_BELONGS_TO_COUNTRY_ISO_ALPHA2 = "Product.Country.isoAlpha2"
        private val EXTRA_BELONGS_TO_GUIDE_UUID = "Product.guide.uuid"
        private val EXTRA_FILTER_MIN_CAPACITY = "Product.minCapacity"

        fun newLaunchIntent(context: Context,
                            productUuid: UUID? = null,
                            productTypeUuid: UUID? = null,
                            countryIsoAlpha2: String? = null,
                            guideUuid: UUID? = null,
                            minCapacityFilter: Double? = null): Intent {
            val intent = Intent(context, ProductActivity::class.java)
            intent.action = Intent.ACTION_VIEW

            // Null arguments leave their extras absent, which onCreate reads back as null. UUIDs
            // are stored through the Serializable overload of putExtra.
            productUuid?.let { intent.putExtra(EXTRA_PRODUCT_UUID, it) }
            productTypeUuid?.let { intent.putExtra(EXTRA_BELONGS_TO_PRODUCT_TYPE_UUID, it) }
            countryIsoAlpha2?.let { intent.putExtra(EXTRA_BELONGS_TO_COUNTRY_ISO_ALPHA2, it) }
            guideUuid?.let { intent.putExtra(EXTRA_BELONGS_TO_GUIDE_UUID, it) }
            minCapacityFilter?.let { intent.putExtra(EXTRA_FILTER_MIN_CAPACITY, it) }
            
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        productUuid = intent.getSerializableExtra(EXTRA_PRODUCT_UUID) as? UUID
        productTypeUuid = intent.getSerializableExtra(EXTRA_BELONGS_TO_PRODUCT_TYPE_UUID) as? UUID
        // The country code was stored with the String overload of putExtra. Reading it through
        // getSerializableExtra works because String is Serializable, and the safe cast yields null
        // when the key is missing.
        countryIsoAlpha2 = intent.getSerializableExtra(EXTRA_BELONGS_TO_COUNTRY_ISO_ALPHA2) as? String
        guideUuid = intent.getSerializableExtra(EXTRA_BELONGS_TO_GUIDE_UUID) as? UUID

        // A primitive double extra cannot hold null, so hasExtra decides. Without the check an
        // absent filter would become 0.0. For example, newLaunchIntent(ctx) leaves the filter
        // null, while newLaunchIntent(ctx, minCapacityFilter = 0.0) sets it to 0.0.
        if (intent.hasExtra(EXTRA_FILTER_MIN_CAPACITY)) {
            minCapacityFilter= intent.getDoubleExtra(EXTRA_FILTER_MIN_CAPACITY, 0.0)
        }

        setContentView(R.layout.activity_product)

        // The toolbar is looked up only after setContentView has inflated the layout. Enabling
        // home-as-up shows the back arrow in the action bar.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val productRoutingFragment = ProductRoutingFragment.newInstance(productUuid,
                productTypeUuid,
                countryIsoAlpha2,
                guideUuid,
                minCapacityFilter)

        // When recreated, savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment. The instance built above is then left unused rather than added a
        // second time. The tag is the fragment's simple class name.
        savedInstanceState ?: supportFragmentManager.beginTransaction()
            .replace(contentContainer.id, productRoutingFragment, productRoutingFragment::class.java.simpleName)
            .commit()
    }
}
