/*
 * Shows one product's option code pairs as a five-column grid and offers two actions: sharing a
 * link to those codes, or opening the step-by-step programming flow. onCreate resolves the product
 * from the UUID argument. onViewCreated then asks OptionCodePairDataController for the pairs that
 * match a fixed list of mode labels and hands them to the grid adapter. The product property is
 * lateinit, so a UUID that resolves to a product must be supplied before the view or the menu is
 * used.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.ui.GridSpacingItemDecoration
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.OptionCodePairDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.getAppLinkBaseUrl
import java.util.UUID

class OptionCodePairsListFragment : BaseFragment() {
    // - Variables
    private lateinit var product: Product

    // - Companion Object
    companion object {
        // - Public Args
        const val BELONGS_TO_PRODUCT_UUID_ARG = "productUuid"

        /**
         * A null UUID, the default, is still stored in the bundle. onCreate then skips the lookup
         * and leaves product unset, so a later read of it throws.
         */
        fun newInstance(productUuid: UUID? = null): OptionCodePairsListFragment {
            return OptionCodePairsListFragment().apply {
                arguments = Bundle().also { bundle: Bundle ->
                    bundle.putSerializable(BELONGS_TO_PRODUCT_UUID_ARG, productUuid)
                }
            }
        }
    }

    // - Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.title = getString(R.string.title_option_code_pair_programming)
        // Without this, onCreateOptionsMenu is never called and the share item never appears.
        setHasOptionsMenu(true)
        val belongsToProductUuid = arguments?.getSerializable(BELONGS_TO_PRODUCT_UUID_ARG) as? UUID
        if (belongsToProductUuid != null) {
            // The !! throws when the UUID has no matching product, so an unknown UUID fails here
            // rather than later in onViewCreated.
            product = ProductDataController.getProductByUuid(belongsToProductUuid)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_code_pairs_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = OptionCodePairListRecyclerViewAdapter()
        // Fifteen labels are passed to the data controller in this order. At five items per row
        // they fill three rows, and the last row repeats the first five labels.
        val optionCodesArrayList = arrayListOf(
            getString(R.string.product_program_code_auto_on), getString(R.string.product_program_code_cool_on),
            getString(R.string.product_program_code_dry_on), getString(R.string.product_program_code_fan_on),
            getString(R.string.product_program_code_heat_on), getString(R.string.product_program_code_auto_off),
            getString(R.string.product_program_code_cool_off), getString(R.string.product_program_code_dry_off),
            getString(R.string.product_program_code_fan_off), getString(R.string.product_program_code_heat_off),
            getString(R.string.product_program_code_auto_on), getString(R.string.product_program_code_cool_on),
            getString(R.string.product_program_code_dry_on), getString(R.string.product_program_code_fan_on),
            getString(R.string.product_program_code_heat_on))

        val optionCodePairs = OptionCodePairDataController.getOptionCodePairs(product, optionCodesArrayList)
        requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).apply {
            this.adapter = adapter
            this.layoutManager = GridLayoutManager(this@OptionCodePairsListFragment.context, 5)
            this.addItemDecoration(GridSpacingItemDecoration(5, 1))
        }
        requireView().findViewById<TextView>(R.id.productCodeTextView).apply {
            text = product.code
        }
        requireView().findViewById<Button>(R.id.showStepsButton).apply {
            setOnClickListener {
                showOptionCodePairsStepFragment()
            }
        }
        adapter.updateDataSet(optionCodePairs)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_share, menu)
        menu.findItem(R.id.actionShare)?.apply {
            // share Codes
            setOnMenuItemClickListener {
                // The link is the app's base URL, then "option_codes", then a percent-encoded
                // slash, then the product UUID, sent as plain text through a share intent. The
                // context!! throws if the item is tapped while the fragment is detached.
                val sharingIntent = IntentUtils.getSharingTextIntent(
                        "${SettingsController.getAppLinkBaseUrl(context!!)}option_codes%2F${product.uuid}",
                        "text/plain")
                startActivity(sharingIntent)
                // Returning true marks the click as handled.
                true
            }
        }
    }

    // - Private Methods
    private fun showOptionCodePairsStepFragment() {
        // The step flow runs in OptionCodePairActivity rather than in this fragment. It is
        // launched with this product's UUID and the STEP_PROGRAMMING type.
        startActivity(OptionCodePairActivity.newLaunchIntent(context!!, product.uuid, OptionCodePairType.STEP_PROGRAMMING))
    }
}
