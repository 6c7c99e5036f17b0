/*
 * Hosts the service center group screen: it makes the toolbar the action bar with an up button,
 * then on first creation puts a routing fragment into the content container.
 */
package com.melvonix.android.samsungkato.servicecenter.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

class ServiceCenterGroupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_center_group)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val fragment = ServiceCenterGroupRoutingFragment.newInstance()
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already added, and adding it again would stack a duplicate.
        savedInstanceState ?: run {
            supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }

    companion object {

        /**
         * The intent carries no extras.
         */
        fun newLaunchIntent(context: Context): Intent {
            return Intent(context, ServiceCenterGroupActivity::class.java)
        }
    }
}
