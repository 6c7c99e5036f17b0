package com.melvonix.android.samsungkato.agreement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

import kotlinx.android.synthetic.main.activity_agreement.*

import java.util.UUID

/**
 * Terms and Conditions activity to view the List of agreements available
 * @see [AgreementRoutingFragment]
 */
class AgreementActivity: BaseActivity() {

    companion object {

        private const val EXTRA_DISPLAY_MODE = "displayMode"
        private var EXTRA_AGREEMENT_UUID = "Agreement.uuid"

        /**
         * Passing value directly for launching this activity, fires new [Intent] to [AgreementActivity]
         *
         * @param context where this method called.
         * @param agreementUuid UUID for requested [Agreement]
         * @param displayMode [AgreementDetailFragment.DisplayMode] contain value for how this Activity will be displayed
         */
        fun newLaunchIntent(context: Context,
                            agreementUuid: UUID? = null,
                            displayMode: AgreementDetailFragment.DisplayMode): Intent {

            val intent = Intent(context, AgreementActivity::class.java)

            intent.action = Intent.ACTION_VIEW

            agreementUuid?.let {
                // Omitted when null so the routing fragment falls back to the agreements list.
                intent.putExtra(EXTRA_AGREEMENT_UUID, it)
            }

            intent.putExtra(EXTRA_DISPLAY_MODE, displayMode)

            return intent
        }

    }

    /**
     * [UUID] value of requested [Agreement]
     */
    private var agreementUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        agreementUuid = intent.getSerializableExtra(EXTRA_AGREEMENT_UUID) as? UUID
        // The cast is unchecked, so a launch intent built without newLaunchIntent and lacking a
        // display mode crashes here; the UUID above is optional and may stay null.
        val displayMode = intent.getSerializableExtra(EXTRA_DISPLAY_MODE) as AgreementDetailFragment.DisplayMode


        setContentView(R.layout.activity_agreement)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        title = getString(R.string.title_terms_and_conditions)

        val agreementRoutingFragment = AgreementRoutingFragment.newInstance(agreementUuid, displayMode)
        // On recreation the fragment manager restores the routing fragment itself, so adding it
        // again would stack a duplicate; the instance built above is then unused.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(contentContainer.id, agreementRoutingFragment, agreementRoutingFragment.javaClass.simpleName)
                .commit()
        }
    }

    /**
     * Handler for after press [Toolbar] buttons.
     * @return true for pressing return button on [Toolbar], otherwise call super is action belongs to [BaseActivity]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            // Both Up and Back report RESULT_CANCELED; only the accept action in UPDATE mode
            // reports RESULT_OK.
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Super is not called, so Back always finishes the activity rather than popping fragment back
     * stack entries.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

}
