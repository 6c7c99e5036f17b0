/*
 * Hosts the option-code-pair screens. It reads an optional product UUID and display type from its
 * launch intent, sets up a toolbar with an up button, and places an OptionCodePairRoutingFragment
 * in contentContainer; that fragment picks the actual screen. Because this activity listens to the
 * step fragment, it closes with RESULT_OK once onStepFinished fires. Build its intent with
 * newLaunchIntent so the extra keys match what onCreate reads.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import java.util.UUID

class OptionCodePairActivity : BaseActivity(), OptionCodePairsStepFragment.OptionCodePairsStepFragmentListener {

    private var productUuid: UUID? = null
    private var displayType: OptionCodePairType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast yields null when the extra is missing or has another type.
        productUuid = intent.getSerializableExtra(EXTRA_BELONGS_TO_PRODUCT_UUID) as? UUID
        displayType = intent.getSerializableExtra(EXTRA_OPTION_CODE_TYPE) as? OptionCodePairType
        setContentView(R.layout.activity_option_code_pair)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setHomeButtonEnabled(true);

        val optionCodePairRoutingFragment = OptionCodePairRoutingFragment.newInstance(productUuid, displayType)

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the one already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.contentContainer).id,
                    optionCodePairRoutingFragment,
                    optionCodePairRoutingFragment.javaClass.simpleName)
                .commit()
        }
    }

    override fun onStepFinished() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        private const val EXTRA_BELONGS_TO_PRODUCT_UUID = "OptionCodePair.product.uuid"
        private const val EXTRA_OPTION_CODE_TYPE = "OptionCodePair.type"

        /**
         * Each extra is put only when it is non-null, so an omitted argument reads back as null in
         * onCreate.
         */
        fun newLaunchIntent(context: Context, productUuid: UUID? = null, displayType: OptionCodePairType? = null): Intent {
            val intent = Intent(context, OptionCodePairActivity::class.java)
            productUuid?.let {
                intent.putExtra(EXTRA_BELONGS_TO_PRODUCT_UUID, it)
            }
            displayType?.let {
                intent.putExtra(EXTRA_OPTION_CODE_TYPE, it)
            }
            return intent
        }
    }
}
