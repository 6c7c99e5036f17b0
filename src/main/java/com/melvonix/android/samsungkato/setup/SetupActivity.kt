/*
 * Hosts the setup fragment and reports the outcome to its caller: leaving by Up or Back returns
 * RESULT_CANCELED, while SetupFragment sets RESULT_OK itself before finishing the activity.
 */
package com.melvonix.android.samsungkato.setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R

class SetupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val container: FrameLayout = findViewById(R.id.contentContainer)
        // The fragment is added only when there is no saved state, since a recreated activity gets
        // the previous fragment back from the FragmentManager.
        if (savedInstanceState == null) fragmentTransaction
                .add(container.id, SetupFragment.newInstance(), SetupFragment::class.java.simpleName)
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Back skips the default handling and always cancels, matching the Up button.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        fun newLaunchIntent(context: Context): Intent = Intent(context, SetupActivity::class.java)
    }
}
