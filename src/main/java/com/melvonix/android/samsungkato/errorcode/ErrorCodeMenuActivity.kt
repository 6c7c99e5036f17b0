package com.melvonix.android.samsungkato.errorcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

/**
 * An [Activity] which presents the menu of error code options
 */
class ErrorCodeMenuActivity : BaseActivity() {

    /***********************************************************************************
     * Interface
     ***********************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_error_code_menu)

        // Set up the Toolbar.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Set main fragment
        val fragment = ErrorCodeMenuRoutingFragment.newInstance()
        // On recreation the fragment manager restores the previous fragment, so adding it only on
        // first creation avoids a duplicate on top of it.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName)
                    .commit()
        }
    }

    /**
     * A companion object
     */
    companion object {

        /**
         * A static method that returns the newly created intent
         *
         * @param context   the context
         * @return          the newly created intent
         */
        fun newLaunchIntent(context: Context): Intent {
            // No extras are needed because the menu screen shows the same options every time.
            return Intent(context, ErrorCodeMenuActivity::class.java)
        }
    }

}
