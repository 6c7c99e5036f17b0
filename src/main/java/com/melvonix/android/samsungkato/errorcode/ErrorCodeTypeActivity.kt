/*
 * Shows the screen for one ErrorCodeType. A caller builds the launch intent with newLaunchIntent,
 * which stores the type as a serializable extra. onCreate reads the type back, sets up the toolbar
 * with up navigation, and places an ErrorCodeTypeRoutingFragment for that type into
 * contentContainer.
 */
package com.melvonix.android.samsungkato.errorcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

class ErrorCodeTypeActivity: BaseActivity() {

    private lateinit var errorCodeType: ErrorCodeType


    companion object {
        /**
         * Extra key written by newLaunchIntent and read in onCreate, so both sides always agree on
         * it.
         */
        private var ERROR_CODE_TYPE_ARG = "ErrorCode.type"


        /**
         * Returns [Intent] to launch this [Activity]
         */
        fun newLaunchIntent(context: Context, errorCodeType: ErrorCodeType): Intent {
            val launchIntent = Intent(context, ErrorCodeTypeActivity::class.java)
            launchIntent.putExtra(ERROR_CODE_TYPE_ARG, errorCodeType)
            return launchIntent
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize error code type from the launch intent
        errorCodeType = intent.getSerializableExtra(ERROR_CODE_TYPE_ARG) as ErrorCodeType

        setContentView(R.layout.activity_error_code_filter)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Built on every onCreate but committed only on a fresh start; after recreation the
        // fragment restored by supportFragmentManager stays and this instance goes unused.
        val errorCodeFragment = ErrorCodeTypeRoutingFragment.newInstance(errorCodeType)
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val contentContainer = findViewById<FrameLayout>(R.id.contentContainer)
            transaction.replace(contentContainer.id, errorCodeFragment, errorCodeFragment.javaClass.simpleName).commit()
        }

    }

}
