/*
 * Decides which screen the app opens first. It applies any saved language and preloads agreements
 * and measurement data. It then checks, in a fixed order, setup state, the walkthrough, the
 * agreement version and deep links. showNextActivity is the single decision point: it runs after
 * the agreement load succeeds and again after most child screens return through onActivityResult,
 * so the choice is re-evaluated each time instead of being tracked step by step.
 * Installation.current(this) holds the stored preferences that the checks read ("language",
 * "country", "downloadConnectivity", "agreementVersion"), while shouldShowWalkthrough is the one
 * flag kept in memory.
 */
package com.melvonix.android.samsungkato

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.framework.ConnectivityState
import com.melvonix.android.framework.extensions.getCurrentNetworkState
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.agreement.AgreementActivity
import com.melvonix.android.samsungkato.agreement.AgreementDetailFragment
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.model.Agreement
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.userCountryCode
import com.melvonix.android.samsungkato.errorcode.ErrorCodeActivity
import com.melvonix.android.samsungkato.optioncodepair.OptionCodePairActivity
import com.melvonix.android.samsungkato.optioncodepair.OptionCodePairType
import com.melvonix.android.samsungkato.product.ProductActivity
import com.melvonix.android.samsungkato.productmanual.ProductManualActivity
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.melvonix.android.samsungkato.setup.SetupActivity
import com.melvonix.android.samsungkato.visuallanding.VisualLandingMenuActivity
import com.melvonix.android.samsungkato.walkthroughitem.WalkthroughItemActivity

import java.util.UUID

/**
 * Stays beneath the screens it opens with startActivityForResult, so their results come back here;
 * it ends only through the deep-link launchers and the explicit finish calls.
 */
class LaunchActivity : BaseActivity() {
    /**
     * Constant names are lowercase on purpose: a deep link's host is matched against their
     * names, so the host must equal a name exactly, case included.
     */
    enum class DeepLinkDestination {
        /**
         * A host such as "manual" or "product" matches no constant, so showNextActivity finishes
         * without opening any screen.
         */
        products, option_codes, manuals, error_codes
    }

    /**
     * The request codes passed to startActivityForResult and switched on in onActivityResult; each
     * must stay distinct, because the code alone decides how a returning result is handled.
     */
    companion object {
        const val REQUEST_MAIN_NAVIGATION_ACTIVITY = 1
        const val REQUEST_SETUP_ACTIVITY = 2
        const val REQUEST_UPDATED_AGREEMENT_ACTIVITY = 3
        const val REQUEST_REJECTED_AGREEMENT_ACTIVITY = 4
        const val REQUEST_WALKTHROUGH_ACTIVITY = 5
        const val REQUEST_VISUAL_LANDING_MENU_ACTIVITY = 6
    }

    /**
     * Kept in memory only: set true when setup returns RESULT_OK and false when the walkthrough
     * does, so the walkthrough follows a completed setup.
     */
    private var shouldShowWalkthrough = false

    //region BaseActivity Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        // Set the app language preference
        val installationData = Installation.current(this)
        val languagePreference = installationData["language"] as String?
        if (languagePreference != null) {
            // valueOf throws IllegalArgumentException when the stored text names no AppLanguage
            // constant, so this line acts as a check and changeLanguagePreference is reached only
            // with a valid name; the returned constant is not kept.
            AppLanguage.valueOf(languagePreference)
            changeLanguagePreference(languagePreference)
        }

        // Set the app description text with the localized text
        val appDescriptionTextView = findViewById(R.id.appDescriptionTextView) as TextView
        appDescriptionTextView.text = getString(R.string.app_description_tagline)

        // Load agreement data for the next Activity
        AgreementDataController.loadAgreements(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE, listener = object : SamsungKatoRestClient.LoadListListener<Agreement> {
            // On error this listener does nothing more, so navigation does not start from here and
            // the launch layout stays shown; on success it loads countries first when none are
            // enabled, and that load then calls showNextActivity itself.
            override fun onComplete(list: List<Agreement>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                error ?: run {
                    // Load country data for the next Activity if needed
                    if (CountryDataController.getEnabledCountries().isNullOrEmpty()) {
                        // showNextActivity would also detect the missing countries and call this
                        // same method, so this check only saves one step.
                        loadCountryDataAndContinue()
                    } else {
                        // Show the next Activity according to deep linking and other conditions
                        showNextActivity()
                    }
                }
            }
        })

        // Load katoMeasurement data if needed
        when(getCurrentNetworkState()) {
            // Offline, measurements are requested only when none are held, so NETWORK_ELSE_CACHE
            // can fall back to the cache; online they are requested on every launch; neither case
            // waits on or gates the navigation.
            ConnectivityState.NONE -> {
                if (KatoMeasurementDataController.getKatoMeasurements().isEmpty()) {
                    KatoMeasurementDataController.loadKatoMeasurements(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE, listener = object : SamsungKatoRestClient.LoadListListener<KatoMeasurement> {
                        override fun onComplete(list: List<KatoMeasurement>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                            // Only preloaded; the result is not used here
                        }
                    })
                }
            }

            else -> {
                KatoMeasurementDataController.loadKatoMeasurements(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE, listener = object : SamsungKatoRestClient.LoadListListener<KatoMeasurement> {
                    override fun onComplete(list: List<KatoMeasurement>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                        // Only preloaded; the result is not used here
                    }
                })
            }
        }
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves this activity
     * idle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Storing the version here makes shouldUserViewUpdatedAgreement return false on
                // later passes and fills the "agreementVersion" key that shouldShowSetupActivity
                // tests; when no agreement exists for the country, nothing is stored.
                REQUEST_UPDATED_AGREEMENT_ACTIVITY -> {
                    // Store the agreement history by storing the agreement version for future use
                    val latestAgreement = AgreementDataController.getLatestAgreement(Installation.current(this).userCountryCode(this))
                    latestAgreement?.let {
                        val agreementVersion = latestAgreement.version
                        Installation.current(this).put(this, "agreementVersion", agreementVersion)
                    }
                }

                REQUEST_SETUP_ACTIVITY -> {
                    // Setup completed: the following showNextActivity call opens the walkthrough
                    // if a network is present.
                    shouldShowWalkthrough = true
                }

                REQUEST_WALKTHROUGH_ACTIVITY -> {
                    // Walkthrough done: clearing the flag lets the next pass go on to the
                    // agreement check and deep links.
                    shouldShowWalkthrough = false
                }

                REQUEST_VISUAL_LANDING_MENU_ACTIVITY -> {
                    // The landing menu's result carries the chosen screen, so it goes straight to
                    // the main navigation activity, and the return skips showNextActivity.
                    startMainActivity(data)
                    return
                }

                // Setup accepted after a rejected agreement: nothing is recorded here, and the
                // checks below run again.
                REQUEST_REJECTED_AGREEMENT_ACTIVITY -> { }
            }

            // Re-runs every check from the start after a successful return; for example, after
            // setup returns OK with countries loaded, the walkthrough branch is reached.
            showNextActivity()

        } else if (resultCode == Activity.RESULT_CANCELED) {
            when (requestCode) {
                // Backing out of setup, the walkthrough or the landing menu ends the launch flow
                // instead of moving to another screen.
                REQUEST_SETUP_ACTIVITY, REQUEST_WALKTHROUGH_ACTIVITY, REQUEST_VISUAL_LANDING_MENU_ACTIVITY -> {
                    finish()
                    return
                }

                // Declining the updated agreement sends the user back through SetupActivity under
                // REQUEST_REJECTED_AGREEMENT_ACTIVITY.
                REQUEST_UPDATED_AGREEMENT_ACTIVITY -> {
                    startActivityForRejectedAgreement()
                }

                // Cancelling that setup opens it again, so each cancel brings the user back to
                // setup until it returns RESULT_OK.
                REQUEST_REJECTED_AGREEMENT_ACTIVITY -> {
                    startActivityForRejectedAgreement()
                }

                else -> {
                    // Among the declared request codes only REQUEST_MAIN_NAVIGATION_ACTIVITY lands
                    // here, so leaving the main screen runs the checks again; with nothing
                    // pending, this reopens the visual landing menu.
                    showNextActivity()
                }
            }
        }
    }

    //endregion

    //region Country Data Load

    private fun loadCountryDataAndContinue() {
        // Load country data for the next Activity if needed
        CountryDataController.loadCountries(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE, listener = object : SamsungKatoRestClient.LoadListListener<Country> {
            // As with the agreement listener, an error stops the flow at this point; only a load
            // without error continues to showNextActivity.
            override fun onComplete(list: List<Country>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                error ?: run {
                    // Show the next Activity according to deep linking and other conditions
                    showNextActivity()
                }
            }
        })
    }

    //endregion

    //region Condition Checks

    private fun shouldUserViewUpdatedAgreement(): Boolean {
        // Check if the agreement terms and conditions have been changed by comparing the version code
        var shouldView = false

        // Looked up by the user's country code, so a different country can yield a different
        // latest agreement and version.
        val latestAgreement = AgreementDataController.getLatestAgreement(Installation.current(this).userCountryCode(this))
        latestAgreement?.let {
            val latestAgreementVersion = latestAgreement.version
            val viewedAgreementVersion = Installation.current(this)["agreementVersion"] as Int?
            viewedAgreementVersion?.let {
                // Worked example: latest 4 with stored 3 gives true, and stored 4 gives false;
                // with no stored version or no agreement the result stays false and no dialog is
                // shown.
                shouldView = latestAgreementVersion > viewedAgreementVersion
            }
        }

        return shouldView
    }

    /**
     * && binds tighter than ||, so this is true when all three preferences are missing, or when
     * "agreementVersion" alone is missing; for example, language and country set without an
     * agreementVersion still returns true.
     */
    private fun shouldShowSetupActivity(): Boolean {
        // Check if this is a first time launch by checking if all the user specific preferences are stored
        return (Installation.current(this)["language"] == null
            && Installation.current(this)["country"] == null
            && Installation.current(this)["downloadConnectivity"] == null
            || Installation.current(this)["agreementVersion"] == null)
    }

    //endregion

    //region Next Activity Launch

    private fun showNextActivity() {
        // Reload the country data if needed
        val enabledCountries = CountryDataController.getEnabledCountries()
        // Countries come first; when none are enabled, everything waits on the country load, which
        // calls back here on success.
        if (enabledCountries.isNullOrEmpty()) {
            loadCountryDataAndContinue()
            return
        }

        // Go to the SetupActivity first if needed
        if (shouldShowSetupActivity()) {
            // Setup takes priority over the walkthrough, the agreement and deep links; its result
            // re-enters through onActivityResult.
            startSetupActivity()
            return
        }

        // Go to the WalkthroughItem detail view if needed
        if (shouldShowWalkthrough && getCurrentNetworkState() != ConnectivityState.NONE) {
            // Without a network the walkthrough is skipped but shouldShowWalkthrough stays true,
            // so a later pass that finds a connection still offers it.
            startWalkthroughActivity()
            return
        }

        // Show the agreement if it has been changed
        if (shouldUserViewUpdatedAgreement()) {
            // The dialog's only action opens the agreement screen; that screen's OK or cancel
            // result then decides between storing the version and the rejected-agreement setup.
            showSimpleDialog(
                R.string.title_agreement_terms_and_conditions_changed,
                R.string.title_agreement_terms_and_condition_changed_message,
                R.string.button_agreement_message_view_agreement,
                DialogInterface.OnClickListener { di, which ->
                    di.dismiss()
                    startAgreementActivity()
                })

        } else if (intent?.data != null) {
            // Apply deep linking if applicable
            val deepLinkDestination = intent?.data?.host?.let {
                // firstOrNull gives null when the host matches no constant, and the let gives null
                // when the URI has no host; both cases lead to finish below.
                DeepLinkDestination.values().firstOrNull { destination -> destination.name == it }
            }

            if (deepLinkDestination != null) {
                startDeepLinkDestination(deepLinkDestination)
            } else {
                // Without a deep link destination there is nothing to show
                finish()
            }

        } else {
            // Start the VisualLandingMenuActivity
            startVisualLandingMenuActivity()
        }
    }

    private fun startDeepLinkDestination(deepLinkDestination: DeepLinkDestination) {
        try {
            // A last path segment that is not a UUID string makes fromString throw
            // IllegalArgumentException, which the catch below handles instead of the switch.
            val deepLinkUuid = UUID.fromString(intent?.data?.lastPathSegment ?: "")

            when (deepLinkDestination) {
                // Each branch first checks the local store; when the item is missing, it is loaded
                // by its uuid and its screen opens only if the load reports no error, otherwise
                // nothing is started and this activity stays open.
                DeepLinkDestination.products -> {
                    // Load the Product data prior to launching the relevant Product
                    if (ProductDataController.getProductByUuid(deepLinkUuid) == null) {
                        ProductDataController.loadProducts(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE, deepLinkUuid, listener = object : SamsungKatoRestClient.LoadListListener<Product> {
                            override fun onComplete(list: List<Product>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                                error ?: run {
                                    startProductActivity(deepLinkUuid)
                                }
                            }
                        })
                    } else {
                        startProductActivity(deepLinkUuid)
                    }
                }

                // The option-code screen is keyed by a product uuid, so this branch looks up and
                // loads products.
                DeepLinkDestination.option_codes -> {
                    // Load the Product data prior to launching the relevant OptionCodePair
                    if (ProductDataController.getProductByUuid(deepLinkUuid) == null) {
                        ProductDataController.loadProducts(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
                            deepLinkUuid, listener = object : SamsungKatoRestClient.LoadListListener<Product> {
                                override fun onComplete(list: List<Product>, nextOffset: Int,
                                    totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                                    error?: run {
                                        startOptionCodeActivity(deepLinkUuid)
                                    }
                                }
                            })
                    } else{
                        startOptionCodeActivity(deepLinkUuid)
                    }
                }

                DeepLinkDestination.manuals -> {
                    // Load the Manual data prior to launching the relevant Manual
                    if (ManualDataController.getManualByUuid(deepLinkUuid) == null) {
                        ManualDataController.loadManuals(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
                            deepLinkUuid, listener = object : SamsungKatoRestClient.LoadListListener<Manual> {
                                override fun onComplete(list: List<Manual>, nextOffset: Int,
                                    totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                                    error?: run {
                                        startManualActivity(deepLinkUuid)
                                    }
                                }
                            })
                    } else{
                        startManualActivity(deepLinkUuid)
                    }
                }

                DeepLinkDestination.error_codes -> {
                    // Load the ErrorCode data prior to launching the relevant ErrorCode
                    if (ErrorCodeDataController.getErrorCodeByUuid(deepLinkUuid) == null) {
                        ErrorCodeDataController.loadErrorCodes(this, RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
                            deepLinkUuid, listener = object : SamsungKatoRestClient.LoadListListener<ErrorCode> {
                                override fun onComplete(list: List<ErrorCode>, nextOffset: Int,
                                    totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                                    error?: run {
                                        startErrorCodeActivity(deepLinkUuid)
                                    }
                                }
                            })
                    } else{
                        startErrorCodeActivity(deepLinkUuid)
                    }
                }
            }

        } catch (e: IllegalArgumentException) {
            // If the UUID is invalid for the DeepLinkDestination then continue to the relevant screen with null for the Uuid
            when (deepLinkDestination) {
                // With no valid uuid, the product screen still opens, but with a null uuid.
                DeepLinkDestination.products->{
                    startProductActivity(null)
                }

                DeepLinkDestination.option_codes->{
                    startProductActivity(null)
                }

                DeepLinkDestination.manuals->{
                    // Manuals get no null-uuid screen here; the dialog's button finishes this
                    // activity.
                    showSimpleDialog(
                        R.string.apt__title_error,
                        R.string.apt__message_generic_message,
                        R.string.apt__button_ok,
                        DialogInterface.OnClickListener { di, which ->
                            finish()
                        })
                }

                DeepLinkDestination.error_codes->{
                    startErrorCodeActivity(null)
                }
            }
        }
    }

    //endregion

    //region Activity Startup

    private fun startActivityForRejectedAgreement() {
        // Launch SetupActivity again after the agreement was rejected
        startActivityForResult(SetupActivity.newLaunchIntent(this), REQUEST_REJECTED_AGREEMENT_ACTIVITY)
    }

    private fun startSetupActivity() {
        val setupActivityIntent = SetupActivity.newLaunchIntent(this)
        startActivityForResult(setupActivityIntent, REQUEST_SETUP_ACTIVITY)
    }

    private fun startWalkthroughActivity() {
        startActivityForResult(WalkthroughItemActivity.newLaunchIntent(this), REQUEST_WALKTHROUGH_ACTIVITY)
    }

    /**
     * Copies the "fragmentToNavigate" extra from the landing menu's result onto the launch intent;
     * it stays null when the result carried none, and this screen's own result returns to
     * onActivityResult.
     */
    private fun startMainActivity(data: Intent?) {
        val fragmentToNavigate = data?.getSerializableExtra("fragmentToNavigate")
        val intent = ProductNavigationActivity.newLaunchIntent(this)
        intent.putExtra("fragmentToNavigate", fragmentToNavigate)
        startActivityForResult(intent, REQUEST_MAIN_NAVIGATION_ACTIVITY)
    }

    private fun startAgreementActivity() {
        val latestAgreement = AgreementDataController.getLatestAgreement(Installation.current(this).userCountryCode(this))
        // When no agreement exists for the country, a null uuid is passed to the agreement screen.
        startActivityForResult(AgreementActivity.newLaunchIntent(this, latestAgreement?.uuid, AgreementDetailFragment.DisplayMode.UPDATE), REQUEST_UPDATED_AGREEMENT_ACTIVITY)
    }

    private fun startVisualLandingMenuActivity() {
        val intent = VisualLandingMenuActivity.newLaunchIntent(this)

        // Override Animation
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        // The no-animation flag and overridePendingTransition(0, 0) together suppress the
        // transition, so the landing menu replaces the launch screen with no visible animation.
        startActivityForResult(intent, REQUEST_VISUAL_LANDING_MENU_ACTIVITY)
        overridePendingTransition(0, 0)
    }

    /**
     * The deep-link launchers finish this activity right after starting their screen, so Back does
     * not return here, and they use no request code.
     */
    private fun startProductActivity(productUuid: UUID?) {
        startActivity(ProductActivity.newLaunchIntent(this, productUuid))
        finish()
    }

    private fun startOptionCodeActivity(productUuid: UUID?) {
        startActivity(OptionCodePairActivity.newLaunchIntent(this, productUuid, OptionCodePairType.LIST))
        finish()
    }

    private fun startManualActivity(manualUuid: UUID?) {
        startActivity(ProductManualActivity.newLaunchIntent(this, manualUuid))
        finish()
    }

    private fun startErrorCodeActivity(errorCodeUuid: UUID?) {
        startActivity(ErrorCodeActivity.newLaunchIntent(this, errorCodeUuid))
        finish()
    }

    //endregion
}
