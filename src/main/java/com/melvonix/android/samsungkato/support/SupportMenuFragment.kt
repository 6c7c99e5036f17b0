/*
 * Builds the support and settings screen: it shows the hotline and app version, flags when a newer
 * release exists, and wires buttons that open the dialer, app settings, FAQ, issue reporting,
 * walkthrough, terms, privacy policy and a thumbs up/down feedback prompt. initializeView does all
 * of this and runs once the fragment view exists and again whenever app settings returns,
 * re-reading SettingsController and Installation each time. Feedback goes through
 * FeedbackDataController. On success the current build number is stored in the installation, which
 * keeps the feedback prompt hidden until a higher build is installed.
 */
package com.melvonix.android.samsungkato.support

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.ui.web.WebViewActivity
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getCountryHotlineTitle
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getLatestAgreement
import com.melvonix.android.samsungkato.getPrivacyPolicyUrl
import com.melvonix.android.samsungkato.getProductSupportWebsiteLink
import com.melvonix.android.samsungkato.agreement.AgreementActivity
import com.melvonix.android.samsungkato.agreement.AgreementDetailFragment
import com.melvonix.android.samsungkato.data.userCountryCode
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.FeedbackDataController
import com.melvonix.android.samsungkato.data.model.Agreement
import com.melvonix.android.samsungkato.data.model.Feedback
import com.melvonix.android.samsungkato.faq.FaqActivity
import com.melvonix.android.samsungkato.report.ReportActivity
import com.melvonix.android.samsungkato.setup.AppSettingsActivity
import com.melvonix.android.samsungkato.walkthroughitem.WalkthroughItemActivity
import com.google.android.material.snackbar.Snackbar

/**
 * A [Fragment] for displaying page for showing support stuff and the settings page.
 *
 */
class SupportMenuFragment : BaseFragment() {

    /**
     * Constants and factory.
     */
    companion object Key {
        /**
         * Platform label and the two rating values put into each Feedback; the chosen rating is
         * also stored under the "FEEDBACK" installation key after a successful send.
         */
        const val FEEDBACK_PLATFORM                : String   = "Android"
        const val FEEDBACK_THUMBS_UP               : Int      = 5
        const val FEEDBACK_THUMBS_DOWN             : Int      = 1

        /**
         * Request code for the app settings screen; onActivityResult matches it to rebuild the
         * view.
         */
        const val REQUEST_APP_SETTINGS_ACTIVITY    : Int      = 1

        /**
         * Factory method for creating a new instance of this fragment.
         */
        fun newInstance(): SupportMenuFragment {
            // The arguments bundle is empty; nothing in this class reads it.
            return SupportMenuFragment().apply {
                arguments = Bundle()
            }
        }
    }

    // ------------------------------------------------------------------------------------------ //
    //                                  Override Methods                                          //
    // ------------------------------------------------------------------------------------------ //
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_support_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists, because initializeView dereferences view with !!
        // throughout.
        initializeView()
    }

    private fun initializeView() {
        // Bails out when the fragment has no context, so no listeners are wired in that case.
        val context = this.context ?: return
        val countryHotlineTitle = SettingsController.getCountryHotlineTitle(context)
        val hotlineNumber = SettingsController.getHotlineNumber(context)
        // A missing setting gives 0. For example, installed build 40 with release 42 shows the
        // update icon, while a missing release value of 0 shows it for no non-negative installed
        // build.
        val releaseBuildNumber = SettingsController.getIntValueOrDefault("release_build_number", null) ?: 0

        view!!.findViewById<TextView>(R.id.contactTitleTextView).setText(countryHotlineTitle)
        view!!.findViewById<TextView>(R.id.contactTextView).setText(hotlineNumber)

        // Show indicator if new app version is available
        if (Installation.current(context).buildNumber < releaseBuildNumber) {
            // Both the icon and the click handler that opens the update dialog are attached only
            // in this branch.
            view!!.findViewById<ImageView>(R.id.updateIconImageView).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.appVersionLayout).setOnClickListener {
                showAppUpdateDialog()
            }
        }
        // Click listener for the call button
        view!!.findViewById<View>(R.id.tollFreeCallButton).setOnClickListener {
            try {
                // IntentUtils signals a device without dialing support by throwing
                // IntentException, which becomes an error dialog instead of a crash.
                startActivity(IntentUtils.getDialIntent(context, hotlineNumber))
            } catch (e: IntentUtils.IntentException) {
                showSimpleDialog(getString(R.string.apt__title_error),
                    getString(R.string.title_error_no_dialing_feature_message), R.string.apt__button_ok, null)
            }
        }
        // Click listener for the app setting button
        view!!.findViewById<Button>(R.id.appSettingsButton).setOnClickListener {
            val intent = AppSettingsActivity.newLaunchIntent(context)
            // Started for a result so onActivityResult can call initializeView again and pick up
            // changed hotline, privacy policy or other settings.
            startActivityForResult(intent, REQUEST_APP_SETTINGS_ACTIVITY)
        }
        // Click listener for the show faq button
        view!!.findViewById<Button>(R.id.showFaqButton).setOnClickListener {
            // The stored country code is looked up in CountryDataController. If the code is absent
            // or unknown, the FAQ gets a null country.
            val countryCode = Installation.current(context)["country"] as String?
            val country = if (countryCode != null) CountryDataController.getCountryByIsoAlpha2(countryCode) else null
            val intent = FaqActivity.newLaunchIntent(this.context!!, null, country?.isoAlpha2)
            startActivity(intent)
        }
        // Click listener for the report an issue button
        view!!.findViewById<Button>(R.id.reportAnIssueButton).setOnClickListener {
            // The order of this array is the index order passed as which in the item callback
            // below.
            val sequences = arrayOf<CharSequence>(getString(R.string.title_report_product_issue), getString(R.string.title_report_app_issue))

            AlertDialog.Builder(context)
                .setTitle(getString(R.string.title_support_menu_report_an_issue_message))
                .setItems(sequences) { _, which ->
                    val sequence = sequences[which]
                    // Dispatches by comparing the selected label with freshly fetched strings.
                    // This works because both come from the same resources, so two resources with
                    // identical text would always route to the first branch.
                    when (sequence) {
                        getString(R.string.title_report_product_issue) -> {
                            reportProductIssue()
                        }
                        getString(R.string.title_report_app_issue) -> {
                            reportAppIssue()
                        }
                    }
                }
                .show()

        }
        // Click listener for the walkthrough button
        view!!.findViewById<Button>(R.id.walkthroughButton).setOnClickListener {
            val intent = WalkthroughItemActivity.newLaunchIntent(this.context!!)
            startActivity(intent)
        }

        // Set the app version number
        try {
            // If the fragment has no activity, packageInfo is null and both name and code format
            // as null.
            val packageInfo = activity?.run { packageManager.getPackageInfo(packageName, 0) }
            val versionName = packageInfo?.versionName
            val versionCode = packageInfo?.versionCode
            // For example, versionName "1.2.0" and versionCode 37 become "v1.2.0 #37". This same
            // text is reused as the feedback app version further down.
            view!!.findViewById<TextView>(R.id.appVersionTextView).text = String.format("v%s #%d", versionName, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            // On this path the text view keeps its layout text, which the feedback buttons then
            // send as the version.
            Log.e(javaClass.simpleName, "Unable to get version package info")
            // If there is error, we hide it
            view!!.findViewById<LinearLayout>(R.id.appVersionLayout).visibility = View.GONE
        }

        // Click listener for the Terms and Conditions button
        view!!.findViewById<Button>(R.id.termsAndConditionsButton).setOnClickListener {
            // NETWORK_ELSE_CACHE lets the callback still find agreements saved earlier when the
            // network request fails.
            AgreementDataController.loadAgreements(this.context!!,
                RequestBuilder.CachePolicy.NETWORK_ELSE_CACHE,
                listener = object: SamsungKatoRestClient.LoadListListener<Agreement> {
                    // After any snackbar or error dialog, the agreement screen still opens using
                    // whatever latest agreement is stored for the user's country; its uuid may be
                    // null when none is found.
                    override fun onComplete(data: List<Agreement>, nextOffset: Int, total: Int, cached: Boolean, error: SamsungKatoError?) {
                        // Make sure the fragment view is still visible
                        if (!isVisible) return
                        // download unsuccessful (show alert)
                        if (error != null) {
                            when (error.errorType) {
                                SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                    Snackbar.make(view!!.findViewById<ScrollView>(R.id.parentViewGroup), error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                                }
                                else -> showErrorDialog(error)
                            }
                        }
                        val installation = Installation.current(requireContext())
                        val latestAgreement = AgreementDataController.getLatestAgreement(installation.userCountryCode(requireContext()))
                        startActivity(AgreementActivity.newLaunchIntent(this@SupportMenuFragment.context!!, latestAgreement?.uuid, AgreementDetailFragment.DisplayMode.NORMAL))
                    }
                })
        }
        // Click listener for the privacy policy button
        val privacyPolicyUrl = SettingsController.getPrivacyPolicyUrl(context)
        // Hide by default
        view!!.findViewById<Button>(R.id.privacyPolicyButton).visibility = View.GONE
        // The button was hidden just above, so a re-run of initializeView also hides it when the
        // URL has since been removed.
        if (privacyPolicyUrl != null) {
            view!!.findViewById<Button>(R.id.privacyPolicyButton).setOnClickListener {
                openInternalWebView(privacyPolicyUrl, getString(R.string.title_privacy_policy))
            }
            // Show button if we have privacy policy url
            view!!.findViewById<Button>(R.id.privacyPolicyButton).visibility = View.VISIBLE
        }
        // Get the last build number was given feedback to
        val lastBuildNumberFeedback = Installation.current(this.context!!)["lastBuildNumberFeedback"] as Int? ?: 0
        // Show feedback layout if the last build number is lower than current build number
        val feedbackLayout = view!!.findViewById<LinearLayout>(R.id.feedbackLayout)
        // For example, last feedback on build 40 with build 42 installed shows the prompt. After
        // feedback on 42 it stays hidden until build 43 or later is installed.
        feedbackLayout.visibility = if (lastBuildNumberFeedback < Installation.current(this.context!!).buildNumber) View.VISIBLE else View.GONE

        // Feedback for the app
        val appVersion = view!!.findViewById<TextView>(R.id.appVersionTextView).text.toString()

        // Click listener for the thumbs up button
        view!!.findViewById<ImageButton>(R.id.thumbsUpButton).setOnClickListener {
            // A new Feedback with the thumbs-up rating is built on each tap; country and platform
            // are filled in before sending.
            val feedback = Feedback(appVersion, FEEDBACK_THUMBS_UP)
            // Prepare data for feedback
            feedback.countryIsoAlpha2 = Installation.current(this.context!!)["country"] as String?
            feedback.platform = FEEDBACK_PLATFORM
            sendFeedbackToServer(feedback)
        }
        // Click listener for the thumbs down button
        view!!.findViewById<ImageButton>(R.id.thumbsDownButton).setOnClickListener {
            // Same as the thumbs-up handler but with the thumbs-down rating.
            val feedback = Feedback(appVersion, FEEDBACK_THUMBS_DOWN)
            // Prepare data for feedback
            feedback.countryIsoAlpha2 = Installation.current(this.context!!)["country"] as String?
            feedback.platform = FEEDBACK_PLATFORM
            sendFeedbackToServer(feedback)
        }
    }

    /**
     * Only the request code is checked, so the view is rebuilt whether settings finished or was
     * cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rebuilding re-registers every listener and re-applies the visibility rules from current
        // settings.
        if (requestCode == REQUEST_APP_SETTINGS_ACTIVITY) {
            // Re-initialize view after returning from the app settings
            initializeView()
        }
    }

    /**
     * A null feedback is ignored without any request.
     */
    private fun sendFeedbackToServer(feedback: Feedback?) {
        if (feedback == null) return
        // Send feedback to the server
        FeedbackDataController.createFeedback(context!!, feedback, object : SamsungKatoRestClient.SimpleRequestListener {
            // Runs after the request finishes, possibly after the fragment lost its view or
            // context, hence the null checks before touching either.
            override fun onComplete(error: SamsungKatoError?) {
                // request unsuccessful (show snackbar)
                if (error != null) {
                    // If the view is already gone, the error is dropped silently.
                    val view = view ?: return
                    Snackbar.make(view.findViewById<ScrollView>(R.id.parentViewGroup), error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                    // On failure nothing is stored, so the prompt reappears the next time the view
                    // is built.
                    return
                }
                // remember the last feedback build number
                val context = context ?: return
                // Storing the current build number makes the comparison in initializeView hide the
                // prompt until a newer build.
                Installation.current(context).put(context, "lastBuildNumberFeedback", Installation.current(context).buildNumber)
                // remember feedback value from the user
                Installation.current(context).put(context, "FEEDBACK", feedback.rating)
                // hide the feedback layout
                view?.findViewById<LinearLayout>(R.id.feedbackLayout)?.visibility = View.GONE
            }
        })
    }

    /**
     * Show the update dialog
     */
    private fun showAppUpdateDialog() {
        // The positive button dismisses the dialog and opens the store page. The negative button
        // has no listener and just closes it.
        showDialogWithActions(R.string.title_support_menu_update_available, R.string.title_support_menu_update_available_message,
            R.string.button_support_menu_update, R.string.button_support_menu_dialog_later, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // Reached only through the update dialog, which is shown only when a newer release
            // build number exists.
            openAppInPlayStore()
        }, null)
    }

    /**
     * Open app's page in play store
     */
    private fun openAppInPlayStore() {
        // Uses the running package name, so the store page is always this app's own listing.
        val appPackageName = activity!!.packageName
        try {
            // Tries the market scheme first, so an installed store app handles it.
            startActivity(IntentUtils.getThirdPartySharingIntent(context!!, "market://details?id=" + appPackageName, null))
        } catch (anfe: ActivityNotFoundException) {
            // Without an activity for the market scheme, falls back to the https store page; an
            // exception here is not caught.
            startActivity(IntentUtils.getThirdPartySharingIntent(context!!, "https://play.google.com/store/apps/details?id=" + appPackageName, null))
        }
    }

    // ------------------------------------------------------------------------------------------ //
    //                                  Internal Methods                                          //
    // ------------------------------------------------------------------------------------------ //
    internal fun openInternalWebView(url: String, title: String? = null) {
        // Returns silently when detached.
        val context = this.context ?: return
        val intent = Intent(context, WebViewActivity::class.java)
        // The URL and optional title are passed to WebViewActivity under these literal extra keys.
        intent.putExtra("WebViewActivity.url", url)
        // When no title is given, the title extra is not set at all rather than set to null.
        if (title != null) intent.putExtra("WebViewActivity.title", title)
        startActivity(intent)
    }

    /**
     * Handles the product choice from the report dialog by opening the configured support site in
     * the in-app web view.
     */
    internal fun reportProductIssue() {
        val context = this.context ?: return
        val productSupportWebsiteLink = SettingsController.getProductSupportWebsiteLink(context)

        // Accepts only a non-blank link starting with "http", which also admits "https". Anything
        // else shows the missing-link dialog.
        if (productSupportWebsiteLink != null && !productSupportWebsiteLink.isBlank() && productSupportWebsiteLink.startsWith("http")) {
            openInternalWebView(productSupportWebsiteLink, getString(R.string.title_report_product_issue))
        } else {
            showSimpleDialog(getString(R.string.fragment_support_menu_error_missing_link))
        }
    }

    /**
     * Handles the app issue choice from the report dialog.
     */
    internal fun reportAppIssue() {
        // Unlike the other handlers, this one does not return when the context is missing.
        val context = this.context!!
        val intent = ReportActivity.newLaunchIntent(context)
        // The launch intent is marked as an edit action before starting the report screen.
        intent.action = Intent.ACTION_EDIT
        startActivity(intent)
    }
}
