/*
 * Shows one product's details. A UUID passed in the fragment arguments is looked up in onCreate,
 * and onViewCreated fills the screen only when that lookup found a Product. initializeView chooses
 * between an image carousel and a single placeholder image, sets the location icon, and attaches
 * click listeners that open a web view or other activities, mostly keyed by the product's UUID.
 * Buttons are hidden when the product lacks the data they lead to. The share menu and the view
 * setup both check that product was set before reading it.
 */
package com.melvonix.android.samsungkato.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.ui.web.WebViewActivity
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.samsungkato.ImagesViewPagerAdapter
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getAppLinkBaseUrl
import com.melvonix.android.samsungkato.images
import com.melvonix.android.samsungkato.common.AutoScrollingViewPager
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.databinding.FragmentProductDetailBinding
import com.melvonix.android.samsungkato.errorcode.ErrorCodeMenuActivity
import com.melvonix.android.samsungkato.guidestep.GuideStepActivity
import com.melvonix.android.samsungkato.manual.ManualActivity
import com.melvonix.android.samsungkato.optioncodepair.OptionCodePairActivity
import com.melvonix.android.samsungkato.optioncodepair.OptionCodePairType
import com.melvonix.android.samsungkato.part.PartActivity
import com.crashlytics.android.Crashlytics
import com.pixelcan.inkpageindicator.InkPageIndicator

import java.util.UUID

class ProductDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView from the inflated root. initializeView assigns the product through a
     * safe call, so a null binding only skips that assignment.
     */
    private var dataBinding: FragmentProductDetailBinding? = null
    /**
     * Set only in onCreate, and only when the argument is a UUID that ProductDataController
     * resolves; otherwise the view is left unpopulated.
     */
    private lateinit var product: Product

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.setTitle(R.string.title_product_model_details)

        // Without this flag, onCreateView's sibling onCreateOptionsMenu is never called and the
        // share item never appears.
        setHasOptionsMenu(true)

        (arguments?.getSerializable(ARG_PRODUCT_UUID) as? UUID)?.let { uuid: UUID ->
            ProductDataController.getProductByUuid(uuid)?.let { p: Product ->
                this.product = p
            }

            // Recorded whenever the argument is a UUID, even when the lookup returns null, so
            // crash reports carry the UUID that was requested.
            Crashlytics.setString("last_viewed_product_uuid", uuid.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_product_detail, container, false)

        // Binds the root inflated above. initializeView later sets the binding's product variable,
        // so the binding must exist before onViewCreated runs.
        dataBinding = DataBindingUtil.bind(root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading the lateinit product before it is set throws
        // UninitializedPropertyAccessException. When the lookup failed, the layout keeps its
        // defaults and no listeners are attached.
        if (!this::product.isInitialized) return
        initializeView()
    }

    override fun onPause() {
        super.onPause()

        // Runs on every pause, whether or not a product was loaded, because the carousel pager is
        // part of the layout in both cases.
        requireView().findViewById<AutoScrollingViewPager>(R.id.carouselViewPager).clearAutoScrolling()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Without a product, the share item is not inflated at all.
        if (!this::product.isInitialized) return
        inflater.inflate(R.menu.menu_share, menu)

        menu.findItem(R.id.actionShare)?.setOnMenuItemClickListener {
            // The link is the base URL from SettingsController, then "products%2F" (a
            // percent-encoded "products/"), then the UUID.
            val message = SettingsController.getAppLinkBaseUrl(context!!) + "products%2F" + product.uuid
            val intent = IntentUtils.getSharingTextIntent(message, "text/plain")
            startActivity(intent)
            // Returning true marks the click as handled.
            true
        }
    }

    private fun initializeView() {
        dataBinding?.product = product

        // Product Carousel View
        if (product.images().isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.placeholderImageView).visibility = View.GONE

            // This drawable is handed to the carousel adapter. Indoor and outdoor get their own
            // backgrounds, and any other or null type gets the generic default.
            val placeholderImageResource: Int
            when (product.locationType) {
                Product.LocationType.indoor -> {
                    placeholderImageResource = R.drawable.bg_model_details_default_indoor
                }
                Product.LocationType.outdoor -> {
                    placeholderImageResource = R.drawable.bg_model_details_default_outdoor
                }
                else -> {
                    placeholderImageResource = R.drawable.bg_model_details_default
                }
            }

            val carouselPagerAdapter = ImagesViewPagerAdapter(placeholderImageResource)
            carouselPagerAdapter.updateDataSet(product.images())

            requireView().findViewById<AutoScrollingViewPager>(R.id.carouselViewPager).adapter = carouselPagerAdapter
            // The indicator is attached to the same pager instance that just received the adapter,
            // so it pages in step with it.
            requireView().findViewById<InkPageIndicator>(R.id.pageIndicator).setViewPager(requireView().findViewById<AutoScrollingViewPager>(R.id.carouselViewPager))
        } else if (product.images().isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.carouselViewGroup).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.placeholderImageView).visibility = View.VISIBLE

            // Here any type other than indoor, including null, gets the outdoor background. The
            // carousel branch instead falls back to the generic default.
            if (product.locationType == Product.LocationType.indoor) {
                requireView().findViewById<ImageView>(R.id.placeholderImageView).setImageResource(R.drawable.bg_model_details_default_indoor)
            } else {
                requireView().findViewById<ImageView>(R.id.placeholderImageView).setImageResource(R.drawable.bg_model_details_default_outdoor)
            }
        }

        // Icon Image View
        when (product.locationType) {
            // For types other than indoor and outdoor, the icon stays as the layout defines it.
            Product.LocationType.indoor -> {
                requireView().findViewById<ImageView>(R.id.iconImageView).setImageResource(R.drawable.ic_model_details_label_indoor)
            }
            Product.LocationType.outdoor -> {
                requireView().findViewById<ImageView>(R.id.iconImageView).setImageResource(R.drawable.ic_model_details_label_outdoor)
            }
            else -> {
                // Do Nothing
            }
        }

        // Website Link
        requireView().findViewById<TextView>(R.id.websiteLinkTextView).setOnClickListener {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("WebViewActivity.url", product.websiteLink)
            // The page title reuses the fragment's own title string rather than anything from the
            // product.
            intent.putExtra("WebViewActivity.title", getString(R.string.title_product_model_details))

            startActivity(intent)
        }

        // Details Button
        requireView().findViewById<Button>(R.id.detailsButton).setOnClickListener {
            // The button's selected flag is the only toggle state. Each tap flips it, then sets
            // the label and the content visibility to match. For example, if the flag starts
            // false, the first tap makes it true, shows the hide-details label and makes the
            // hideable content visible.
            requireView().findViewById<Button>(R.id.detailsButton).isSelected = !requireView().findViewById<Button>(
                R.id.detailsButton).isSelected
            if (requireView().findViewById<Button>(R.id.detailsButton).isSelected) {
                requireView().findViewById<Button>(R.id.detailsButton).text = getString(R.string.button_product_hide_details)
                requireView().findViewById<LinearLayout>(R.id.hideableContentLayout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.detailsButton).text = getString(R.string.button_product_more_details)
                requireView().findViewById<LinearLayout>(R.id.hideableContentLayout).visibility = View.GONE
            }
        }

        // Show Error Codes Button
        requireView().findViewById<Button>(R.id.showErrorCodesButton).setOnClickListener {
            // Unlike the other buttons, this launch passes no product data, only the context.
            val intent = ErrorCodeMenuActivity.newLaunchIntent(
                context!!
            )

            startActivity(intent)
        }

        // Show Manuals Button
        requireView().findViewById<Button>(R.id.showProductManualsButton).setOnClickListener {
            val intent = ManualActivity.newLaunchIntent(
                context!!,
                productUuid = product.uuid
            )

            startActivity(intent)
        }

        // Show Disassembly Guide Button
        requireView().findViewById<Button>(R.id.showDisassemblyGuideButton).setOnClickListener {
            // Passes both the guide UUID and the product UUID. Visibility below checks
            // product.guide, not guideUuid.
            val intent = GuideStepActivity.newLaunchIntent(
                context!!,
                guideUuid = product.guideUuid,
                productUuid = product.uuid
            )

            startActivity(intent)
        }

        // Show Option Code Button
        requireView().findViewById<Button>(R.id.showOptionCodeButton).setOnClickListener {
            // Always requests the LIST display type for this screen.
            val intent = OptionCodePairActivity.newLaunchIntent(
                context = context!!,
                productUuid = product.uuid,
                displayType = OptionCodePairType.LIST
            )

            startActivity(intent)
        }

        // Show Parts Button
        requireView().findViewById<Button>(R.id.showPartsButton).setOnClickListener {
            val intent = PartActivity.newLaunchIntent(
                context!!,
                product.uuid
            )

            startActivity(intent)
        }


        // The comparison with true handles a nullable flag: null and false both leave the button
        // visible.
        requireView().findViewById<Button>(R.id.showErrorCodesButton).visibility = if (product.isNonSamsung == true) View.GONE else View.VISIBLE
        requireView().findViewById<Button>(R.id.showDisassemblyGuideButton).visibility = if (product.guide == null) View.GONE else View.VISIBLE
        requireView().findViewById<Button>(R.id.showOptionCodeButton).visibility = if (product.optionCode == null) View.GONE else View.VISIBLE

        // Fetched once and reused for both the manuals button and the parts button.
        val productManuals = ManualDataController.getManuals(product)
        requireView().findViewById<Button>(R.id.showProductManualsButton).visibility = if (productManuals.isEmpty()) View.GONE else View.VISIBLE
        // Parts are shown only if at least one manual has the exploded type. For example, two
        // manuals with neither exploded leaves Manuals visible but hides Parts.
        requireView().findViewById<Button>(R.id.showPartsButton).visibility = if (productManuals.filter { manual -> manual.manualType == Manual.ManualType.exploded }.isEmpty()) View.GONE else View.VISIBLE
    }


    // region Inner Classes
    // -----------------------------------------------------------------------------------
    companion object Key {
        /**
         * Shared by newInstance, which writes the value, and onCreate, which reads it.
         */
        internal const val ARG_PRODUCT_UUID = "product.uuid"

        /**
         * Stores the UUID in the arguments Bundle rather than a field, so onCreate can look the
         * product up again when the fragment is recreated.
         */
        fun newInstance(productUuid: UUID): ProductDetailFragment {
            val fragment = ProductDetailFragment()

            val args = Bundle()
            args.putSerializable(ARG_PRODUCT_UUID, productUuid)
            fragment.arguments = args

            return fragment
        }
    }
    // -----------------------------------------------------------------------------------
    // endregion
}
