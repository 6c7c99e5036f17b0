/*
 * Hosts the guide screen, optionally for one guide. newLaunchIntent puts an optional UUID into the
 * intent, onCreate reads it back, sets up the toolbar with an up button, and places a
 * GuideRoutingFragment built from that UUID into the content container. The fragment is committed
 * only when there is no saved state, because after recreation the fragment manager restores the
 * one added earlier.
 */
package com.melvonix.android.samsungkato.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import java.util.UUID

class GuideActivity : BaseActivity() {

    private var guideUuid : UUID? = null

    companion object {
        private const val EXTRA_GUIDE_UUID = "Guide.uuid"
        fun newLaunchIntent(context: Context, guideUuid: UUID? = null): Intent {
            return Intent(context, GuideActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // With no UUID, no extra is added, so onCreate reads null and the routing fragment
                // shows the list.
                if (guideUuid != null) putExtra(EXTRA_GUIDE_UUID, guideUuid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null when the extra is missing or not a UUID.
        guideUuid = intent.getSerializableExtra(EXTRA_GUIDE_UUID) as? UUID

        setContentView(R.layout.activity_guide)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val fragment = GuideRoutingFragment.newInstance(guideUuid)
        if(savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                    findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName
            ).commit()
        }
    }
}
