package com.melvonix.android.samsungkato.errorcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

import java.util.UUID

/**
 * An [Activity] which presents the error code screens, optionally for a given error code.
 */
class ErrorCodeActivity : BaseActivity() {

    /***********************************************************************************
     * Fields
     ***********************************************************************************/

    private var errorCodeUuid: UUID? = null


    /***********************************************************************************
     * Interface
     ***********************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get passed params
        errorCodeUuid = intent.getSerializableExtra(EXTRA_ERROR_CODE_UUID) as? UUID

        setContentView(R.layout.activity_error_code)

        // Set up the Toolbar.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Set main fragment
        val fragment = ErrorCodeRoutingFragment.newInstance(errorCodeUuid)
        // Only the first creation adds the routing fragment; after a restore the fragment manager
        // brings back the existing one, so replacing again would stack a fresh copy over the
        // restored state.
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
         * Private key, so callers must build the intent through newLaunchIntent to get the extra
         * under the name onCreate reads.
         */
        private const val EXTRA_ERROR_CODE_UUID: String = "ErrorCode.uuid"

        /**
         * A static method that returns the newly created intent
         *
         * @param context         the context
         * @param errorCodeUuid   the UUID of the error code to show, if any
         * @return                the newly created intent
         */
        fun newLaunchIntent(context: Context, errorCodeUuid: UUID? = null): Intent {
            return Intent(context, ErrorCodeActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // A null UUID adds no extra at all, which the receiving side reads back as null.
                errorCodeUuid?.let { putExtra(EXTRA_ERROR_CODE_UUID, it) }
            }
        }
    }


}
