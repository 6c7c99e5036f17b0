package com.melvonix.android.samsungkato.visuallanding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.activity_visual_landing_menu.*

/**
 * An Activity to display the visual landing menu.
 */
class VisualLandingMenuActivity : BaseActivity() {

    // region Application Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visual_landing_menu)

        // Add the required fragments
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Added only on first creation; a recreated activity keeps the restored menu
            // fragment.
            transaction.add(
                contentContainer.id,
                VisualLandingMenuFragment.newInstance(),
                VisualLandingMenuFragment::class.java.simpleName
            ).commit()
        }
    }

    // endregion

    // region Other methods

    companion object {
        /**
         * Obtain an [Intent] that is used to launch the Activity
         * @param context A valid [Context]
         *
         * @return An [Intent] that launches the Activity
         */
        fun newLaunchIntent(context: Context): Intent {
            // No extras are set; the chosen destination comes back only through the result Intent
            // set by the fragment.
            return Intent(context, VisualLandingMenuActivity::class.java)
        }
    }

    // endregion
}
