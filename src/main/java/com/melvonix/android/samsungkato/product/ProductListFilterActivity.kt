/*
 * Hosts ProductListFilterFragment under a toolbar. It passes the fragment a measurement title and
 * an optional minimum capacity from the launch intent. newLaunchIntent writes these extras, and
 * onCreate reads them back and forwards them to the fragment's factory. Both the toolbar's up
 * action and the back key finish with RESULT_CANCELED.
 */
package com.melvonix.android.samsungkato.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.KatoMeasurement

class ProductListFilterActivity : BaseActivity() {

    /**
     * Both fields stay null when their extra is absent, and they are passed as is to the fragment.
     */
    private var katoMeasurementTitle: String? = null
    private var minCapacityFilter: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title is stored with putExtra(String) and read back as a Serializable. String is
        // Serializable, so the cast succeeds, and a missing extra yields null.
        katoMeasurementTitle = intent.getSerializableExtra(EXTRA_KATO_MEASUREMENT_TITLE) as? String

        // The hasExtra check keeps "no filter" as null instead of the 0.0 default that
        // getDoubleExtra would return.
        if (intent.hasExtra(EXTRA_FILTER_MIN_CAPACITY)) {
            minCapacityFilter = intent?.getDoubleExtra(EXTRA_FILTER_MIN_CAPACITY, 0.0)
        }

        setContentView(R.layout.activity_product_list_filter)

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_close)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Added only on a fresh start; after recreation the fragment manager restores the
        // fragment with the same tag.
        if (savedInstanceState == null) {
            val fragment = ProductListFilterFragment.newInstance(katoMeasurementTitle, minCapacityFilter)
            supportFragmentManager
                .beginTransaction()
                .add(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, ProductListFilterFragment::class.java.simpleName)
                .commit()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The close icon set on the toolbar acts as home, and it always reports
                // cancellation.
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so back always finishes with RESULT_CANCELED instead of the default
     * handling.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }


    // region Inner Classes
    // -----------------------------------------------------------------------------------
    companion object {
        private const val EXTRA_KATO_MEASUREMENT_TITLE = "KatoMeasurement.title"
        private const val EXTRA_FILTER_MIN_CAPACITY = "filter.minCapacity"

        fun newLaunchIntent(context: Context, katoMeasurement: KatoMeasurement, minCapacityFilter: Double? = null): Intent {
            val intent = Intent(context, ProductListFilterActivity::class.java)
            intent.putExtra(EXTRA_KATO_MEASUREMENT_TITLE, katoMeasurement.title)

            // The capacity extra is written only when non-null, which is the case onCreate detects
            // with hasExtra.
            if (minCapacityFilter != null) {
                intent.putExtra(EXTRA_FILTER_MIN_CAPACITY, minCapacityFilter)
            }

            return intent
        }
    }
    // -----------------------------------------------------------------------------------
    // endregion
}
