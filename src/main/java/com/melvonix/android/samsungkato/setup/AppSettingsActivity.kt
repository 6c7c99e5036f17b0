/*
 * Shows the app settings screen: the activity sets its toolbar as the action bar with an Up button
 * and a title, then places the settings fragment into the content container.
 */
package com.melvonix.android.samsungkato.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

class AppSettingsActivity : BaseActivity() {
    /**
     * The fragment is created once with the activity and added only on the first onCreate; after
     * recreation the restored fragment is kept.
     */
    private val appSettingsFragment = AppSettingsFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_settings)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        title = getString(R.string.button_app_settings)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val container: FrameLayout = findViewById(R.id.contentContainer)
        // Only a fresh start adds the fragment; after recreation the FragmentManager restores the
        // earlier one, so adding again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            fragmentTransaction
                .add(container.id, appSettingsFragment, SetupFragment::class.java.simpleName)
                .commit()
        }
    }

    companion object {
        /**
         * Callers launch the screen with this intent, which carries no extras.
         */
        fun newLaunchIntent(context: Context): Intent = Intent(context, AppSettingsActivity::class.java)
    }
}
