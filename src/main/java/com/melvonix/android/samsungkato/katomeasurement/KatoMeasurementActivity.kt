/*
 * Shows the measurement screen. It builds a launch intent that can carry a base unit title, reads
 * the title back when the activity is created, sets up the toolbar with an up button, and places a
 * routing fragment in the content container. The title goes from the intent extra to an activity
 * field and then to the fragment's arguments.
 */
package com.melvonix.android.samsungkato.katomeasurement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

class KatoMeasurementActivity : BaseActivity() {

    companion object {
        private const val EXTRA_BELONGS_TO_BASE_UNIT_TITLE = "KatoMeasurement.baseUnit.title"

        fun newLaunchIntent(context: Context, baseUnitTitle: String? = null): Intent {
            val intent = Intent(context, KatoMeasurementActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            baseUnitTitle?.let { intent.putExtra(EXTRA_BELONGS_TO_BASE_UNIT_TITLE, it) }
            return intent
        }
    }

    private var baseUnitTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title was stored with putExtra(String), and a String is Serializable, so this read
        // works; if the extra is missing the field stays null.
        baseUnitTitle = intent.getSerializableExtra(EXTRA_BELONGS_TO_BASE_UNIT_TITLE) as? String

        setContentView(R.layout.activity_kato_measurement)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        val fragment = KatoMeasurementRoutingFragment.newInstance(baseUnitTitle)

        // The fragment is added only on first creation, so after recreation the fragment the
        // manager restored is kept rather than replaced by a new one.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager

            fragmentManager.beginTransaction()
                    .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }
}
