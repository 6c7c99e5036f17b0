/*
 * Opens the FAQ screen: newLaunchIntent packs an optional FAQ UUID and country code into an
 * Intent, and onCreate reads them back and passes both to a FaqRoutingFragment placed in the
 * content container. The extra keys in the companion are used by both ends, so writer and reader
 * must keep the same key strings.
 */
package com.melvonix.android.samsungkato.faq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import java.util.UUID

class FaqActivity : BaseActivity() {

    private var faqUuid : UUID? = null
    private var countryIsoAlpha2 : String? = null


    companion object {
        private var EXTRA_FAQ_UUID : String = "Faq.uuid"
        private var EXTRA_BELONGS_TO_COUNTRY_ISO_ALPHA2 : String = "Faq.Country.isoAlpha2"

        fun newLaunchIntent(context: Context, faqUuid: UUID? = null, countryIsoAlpha2 : String? = null): Intent {
            val intent = Intent(context, FaqActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
            // An argument left as null adds no extra, and onCreate then reads null for it.
            if (faqUuid != null) {
                intent.putExtra(EXTRA_FAQ_UUID, faqUuid)
            }
            if (countryIsoAlpha2 != null) {
                intent.putExtra(EXTRA_BELONGS_TO_COUNTRY_ISO_ALPHA2, countryIsoAlpha2)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faqUuid = intent.getSerializableExtra(EXTRA_FAQ_UUID) as? UUID
        // A String is Serializable, so this read also works for the country code; the safe cast
        // yields null when the extra is missing.
        countryIsoAlpha2 = intent.getSerializableExtra(EXTRA_BELONGS_TO_COUNTRY_ISO_ALPHA2) as? String

        setContentView(R.layout.activity_faq)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val fragment = FaqRoutingFragment.newInstance(faqUuid, countryIsoAlpha2)
        // On recreation the fragment manager restores the routing fragment already in the
        // container, so the instance built above is only used on first creation; replacing again
        // would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment::class.java.simpleName)
                .commit()
        }
    }
}
