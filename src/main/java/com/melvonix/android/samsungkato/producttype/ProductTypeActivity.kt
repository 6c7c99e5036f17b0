/*
 * Reads an optional cooling result in BTU from the launch intent. It then builds a
 * ProductTypesListFragment for the user's country code, taken from the current Installation, and
 * for that result. It sets up the toolbar with an up button and the product title. The fragment is
 * added only on a fresh start.
 */
package com.melvonix.android.samsungkato.producttype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.userCountryCode

/**
 * Lists the product types of the user's country for a cooling-capacity result; the result in BTU
 * becomes the minimum capacity of the product lists opened from here.
 */
class ProductTypeActivity : BaseActivity() {
    /**
     * Stays null when the intent has no result extra.
     */
    private var resultInBtu: Double? = null

    companion object {
        private const val EXTRA_RESULT_IN_BTU = "ProductType.resultInBtu"

        /**
         * A null result adds no extra, so the product lists opened from here are not filtered.
         */
        fun newLaunchIntent(context: Context, resultInBtu: Double? = null): Intent =
            Intent(context, ProductTypeActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                resultInBtu?.let { putExtra(EXTRA_RESULT_IN_BTU, it) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getDoubleExtra falls back to 0.0, which cannot be told apart from a real result of 0.0,
        // so a missing extra leaves the field null.
        if (intent.hasExtra(EXTRA_RESULT_IN_BTU)) {
            resultInBtu = intent.getDoubleExtra(EXTRA_RESULT_IN_BTU, 0.0)
        }

        // The fragment is built on every onCreate but committed only on a fresh start. After
        // recreation it is discarded, and the restored one is kept.
        val fragment = ProductTypesListFragment.newInstance(Installation.current(this).userCountryCode(this), resultInBtu)

        setContentView(R.layout.activity_product_type)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setTitle(R.string.title_navigation_product)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment::class.java.simpleName).commit()
        }
    }
}
