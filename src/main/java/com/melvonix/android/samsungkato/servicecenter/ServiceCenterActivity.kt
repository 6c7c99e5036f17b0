/*
 * Launched only with a service center UUID. It sets up the toolbar with an up button and, on a
 * fresh start, places a ServiceCenterDetailFragment for that UUID in contentContainer.
 */
package com.melvonix.android.samsungkato.servicecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import java.util.UUID

/**
 * Hosts ServiceCenterDetailFragment for the service center whose UUID is passed in.
 */
class ServiceCenterActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SERVICE_CENTER_UUID = "ServiceCenter.uuid"

        /**
         * The UUID is required here, since onCreate casts the extra without a null check.
         */
        fun newLaunchIntent(context: Context, serviceCenterUuid: UUID): Intent {
            return Intent(context, ServiceCenterActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra(EXTRA_SERVICE_CENTER_UUID, serviceCenterUuid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_center)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // After recreation the fragment manager restores the detail fragment, so it is only added
        // on a fresh start.
        if (savedInstanceState == null) {
            // The hard cast throws if the intent lacks the UUID, so launch intents must come from
            // newLaunchIntent.
            val fragment = ServiceCenterDetailFragment.newInstance(intent.getSerializableExtra(EXTRA_SERVICE_CENTER_UUID) as UUID)
            supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }
}
