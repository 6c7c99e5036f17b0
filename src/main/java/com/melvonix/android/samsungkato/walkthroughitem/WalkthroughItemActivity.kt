package com.melvonix.android.samsungkato.walkthroughitem

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.activity_walkthrough_item.*

/**
 * An Activity to display walkthrough items.
 */
class WalkthroughItemActivity : BaseActivity() {

    // region Application Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walkthrough_item)

        val walkthroughItemFragment = WalkthroughItemRoutingFragment.newInstance()

        // Only on first creation; after recreation the fragment manager restores the routing
        // fragment itself, and a second replace would discard it.
        if (savedInstanceState == null) {
            // Add the walkthrough item fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                contentContainer.id,
                walkthroughItemFragment,
                walkthroughItemFragment.javaClass.simpleName
            )
                .commit()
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
            val intent = Intent(context, WalkthroughItemActivity::class.java)
            // ACTION_VIEW is set explicitly on an Intent that already names its target class, so
            // it does not change which activity starts.
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

    // endregion
}
