/*
 * Shows and edits the user's app language, country and data-usage choice, and refreshes the
 * offline language pack, storing each value as a string in the Installation key store. When the
 * view is created, setupUI resolves every value from the stored entry, else a phone- or list-based
 * default, saves any missing one, and works out whether the offline cache is stale. The click
 * listeners then open list popups whose picks update the text view and the stored value. A pack
 * download runs two loads at once, and updateProgressBar counts their completion ticks on the
 * progress bar until both are done.
 */
package com.melvonix.android.samsungkato.setup

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.stringWithFormat
import com.melvonix.android.framework.extensions.toDate
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.CountryAndLocaleUtils
import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.LaunchActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getAvailableLanguages
import com.melvonix.android.samsungkato.getEnabledCountries
import com.melvonix.android.samsungkato.getLastDownloadCacheDate
import com.melvonix.android.samsungkato.isOfflineUsageDownloadEnabled
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.controller.FaqDataController
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.controller.GuideStepDataController
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.OpeningHourDataController
import com.melvonix.android.samsungkato.data.controller.PartDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.ProductManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductTypeDataController
import com.melvonix.android.samsungkato.data.controller.RegionTemperatureDataController
import com.melvonix.android.samsungkato.data.controller.ServiceCenterDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.data.model.GuideStep
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import java.util.Date

class AppSettingsFragment : BaseFragment() {

    /**
     * Number of completion ticks a pack download must send: one from the error-code load and one
     * once all guide step images are done.
     */
    private val LANGUAGE_PACK_COMPONENT_SIZE = 2
    /**
     * Starts as true, so the language pack row does nothing until setupUI compares the stored
     * download date with the settings cache date.
     */
    private var isDownloadedCacheUpdated = true

    /**
     * Rebuilt from the enum on every call in declaration order, so a popup index picked later maps
     * to the same constant as the list the adapter was given.
     */
    private fun getDataUsageList() = ArrayList<DataUsagePreference>().apply {
        DataUsagePreference.values().forEach { this.add(it) }
    }

    /**
     * Queried again on each call; a popup's click index is only valid while this list keeps the
     * order it had when the popup was built.
     */
    private fun getAppLanguageList() = SettingsController.getAvailableLanguages()

    /**
     * The cast requires the controller to return an ArrayList at runtime; each call queries the
     * controller again, as the popups do for both their adapter and their click handler.
     */
    private fun getCountryList() = CountryDataController.getEnabledCountries() as ArrayList<Country>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_app_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the listeners are attached because it sets isDownloadedCacheUpdated, which
        // the language pack listener reads, and it stores any missing defaults.
        setupUI()

        requireView().findViewById<LinearLayout>(R.id.dataUsageViewGroup)
                .setOnClickListener {
                    showDataUsagesPopUp()
                }

        requireView().findViewById<LinearLayout>(R.id.selectedCountryViewGroup)
                .setOnClickListener {
                    showCountryPopUp()
                }

        requireView().findViewById<LinearLayout>(R.id.selectedLanguageViewGroup)
                .setOnClickListener {
                    showAppLanguagePopUp()
                }

        // With offline download disabled, the whole language pack row is hidden. Otherwise a tap
        // opens the update dialog only while the cache is stale, and it does nothing after a
        // finished download.
        if (SettingsController.isOfflineUsageDownloadEnabled()) {
            requireView().findViewById<LinearLayout>(R.id.languagePackViewGroup).setOnClickListener {
                if (!isDownloadedCacheUpdated) {
                    showCacheUpdateDialog()
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.languagePackViewGroup).visibility = View.GONE
        }
    }

    /* Private Instance Method(s) */

    private fun setupUI() {
        // Nothing is resolved or shown while the fragment has no context.
        context?.let { context ->

            val defaultLanguage = SettingsController.getAvailableLanguages().firstOrNull() ?: AppLanguage.EN
            // The stored value is the enum name written by saveLanguagePreference.
            val storedLanguage = Installation.current(context)["language"] as String?
            val appLanguage = if (storedLanguage == null) {
                // The phone language is matched against every AppLanguage constant name, not only
                // the available ones, and the match is exact, so a value such as "DE" selects the
                // constant DE.
                CountryAndLocaleUtils.retrieveLanguageInfoFromUserPhone()?.let { retrievedLanguage ->
                    AppLanguage.values().firstOrNull { retrievedLanguage == it.name }
                }
            } else {
                // valueOf throws IllegalArgumentException if the stored name is no longer an
                // AppLanguage constant.
                AppLanguage.valueOf(storedLanguage)
            } ?: defaultLanguage

            // On first run the resolved language is persisted. Since the previous value is null,
            // saveLanguagePreference also resets the FAQ controller.
            if (Installation.current(context)["language"] == null) {
                saveLanguagePreference(appLanguage)
            }

            requireView().findViewById<TextView>(R.id.selectedLanguageTextView)
                    .apply {
                        text = appLanguage.getStringName(context)
                    }

            // Prefers countries matching the phone's country, then the first enabled country. It
            // is null if both lists are empty, and then the country block below is skipped and the
            // text view keeps its layout text.
            val defaultCountry = CountryDataController.getCountries(CountryAndLocaleUtils.retrieveCountryInfoFromUserPhone(context)).firstOrNull() ?: getCountryList().firstOrNull()
            val storedCountryCode = Installation.current(context)["country"] as String?
            val country = if (storedCountryCode != null) {
                // A stored code that the controller can't resolve also gives null, so nothing is
                // shown or saved for the country.
                CountryDataController.getCountryByIsoAlpha2(storedCountryCode)
            } else {
                defaultCountry
            }

            country?.let {
                // Only a missing entry is filled in, so a stored country is never overwritten
                // here.
                if (Installation.current(context)["country"] == null) {
                    saveCountryPreference(country)
                }

                requireView().findViewById<TextView>(R.id.selectedCountryTextView)
                        .apply {
                            text = country.getStringName(context)
                        }
            }


            // The default is the last declared DataUsagePreference constant; WI_FI is used only if
            // the enum had no constants.
            val defaultDataUsagePreference = getDataUsageList().lastOrNull() ?: DataUsagePreference.WI_FI
            val storedDataUsage = Installation.current(context)["downloadConnectivity"] as String?
            val dataUsagePreference = storedDataUsage?.let { DataUsagePreference.valueOf(it) }

            // The displayed value below already falls back to the same default, so the screen and
            // the stored value agree from the first run.
            if (Installation.current(context)["downloadConnectivity"] == null) {
                saveDataUsagePreference(defaultDataUsagePreference)
            }

            requireView().findViewById<TextView>(R.id.dataUsageTextView)
                    .apply {
                        text = (dataUsagePreference
                                ?: defaultDataUsagePreference).getStringName(context)
                    }

            /* Check data availability in offline mode */
            val lastDownloadCacheDateText = (Installation.current(context)["lastdownloadCacheDate"] as String?)
            // Parsed with the same pattern updateProgressBar uses when it writes this key.
            val lastDownloadCacheDate = lastDownloadCacheDateText?.toDate("yyyy-MM-dd HH:mm:ss")

            // The cache counts as current only if the last download is later than the settings
            // cache date. For example, a settings time of 1000 ms and a download time of 2000 ms
            // gives true. With no stored download the right side is 0, so any later settings date
            // marks it stale.
            isDownloadedCacheUpdated = SettingsController.getLastDownloadCacheDate().time < (lastDownloadCacheDate?.time ?: 0L)

            // A null date still goes into the format here, but the text view is hidden below in
            // that case.
            val lastUpdatedText = getString(R.string.title_app_settings_language_offline_last_updated_date, lastDownloadCacheDate?.stringWithFormat("d MMMM yyyy"))
            requireView().findViewById<TextView>(R.id.lastUpdatedTextView).apply {
                text = lastUpdatedText
            }

            // The bar is only shown while processLanguagePackCache runs.
            requireView().findViewById<ProgressBar>(R.id.progressBar).apply {
                visibility = View.GONE
            }

            requireView().findViewById<TextView>(R.id.lastUpdatedTextView).apply {
                visibility = if (lastDownloadCacheDate == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // The update icon shows exactly when the pack is stale, the same condition that lets
            // the row open the update dialog.
            requireView().findViewById<ImageView>(R.id.updateIconImageView).apply {
                visibility = if (!isDownloadedCacheUpdated) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun showDataUsagesPopUp() {
        val userPreferenceArrayAdapter = UserPreferenceArrayAdapter(requireContext(), getDataUsageList())
        // The popup is anchored to the tapped row. The click index is resolved against a freshly
        // built list with the same enum order as the adapter's.
        UIUtils.getListPopUpWindow(getDataUsageList(), requireContext(), requireView().findViewById<LinearLayout>(R.id.dataUsageViewGroup), adapter = userPreferenceArrayAdapter)
            .also { dataUsagePopUpWindow ->
                dataUsagePopUpWindow.setOnItemClickListener { _, _, dataIndex, _ ->
                    getDataUsageList()[dataIndex].let { currentPreference ->
                        requireView().findViewById<TextView>(R.id.dataUsageTextView)
                            .apply {
                                text = currentPreference.getStringName(requireContext())
                            }

                        // Saved before dismissing, so the stored value matches the text just
                        // shown.
                        saveDataUsagePreference(currentPreference)
                        dataUsagePopUpWindow.dismiss()
                    }
                }

            }.show()
    }

    /**
     * Picking a language saves it and restarts from LaunchActivity. This happens even if the same
     * language is picked again; only a different name resets the FAQ controller.
     */
    private fun showAppLanguagePopUp() {
        val appLanguageAdapter = UserPreferenceArrayAdapter(requireContext(), getAppLanguageList())
        UIUtils.getListPopUpWindow(getAppLanguageList(), requireContext(), requireView().findViewById<LinearLayout>(R.id.selectedLanguageViewGroup), adapter = appLanguageAdapter)
            .also { selectedLanguagePopUpWindow ->

                selectedLanguagePopUpWindow.setOnItemClickListener { _, _, dataIndex, _ ->

                    getAppLanguageList()[dataIndex].let { appLanguage ->
                        requireView().findViewById<TextView>(R.id.selectedLanguageTextView)
                            .apply {
                                text = appLanguage.getStringName(requireContext())
                            }

                        // Saved before the restart so that the relaunched screens read the new
                        // language.
                        saveLanguagePreference(appLanguage)

                        /* Restart the app from the launch screen */
                        startActivity(Intent(requireContext(), LaunchActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))

                        selectedLanguagePopUpWindow.dismiss()

                    }
                }

            }.show()

    }

    /**
     * Inside SetupFragment a pick is applied at once. Elsewhere a confirmation dialog is shown
     * first: Yes clears all cached data and then applies the pick, and No has no listener, so
     * nothing is changed or saved.
     */
    private fun showCountryPopUp() {
        val countryAdapter = UserPreferenceArrayAdapter(requireContext(), getCountryList())
        UIUtils.getListPopUpWindow(getCountryList(), requireContext(), requireView().findViewById<LinearLayout>(R.id.selectedCountryViewGroup), adapter = countryAdapter)
            .also { selectedCountryPopUpWindow ->
                selectedCountryPopUpWindow.setOnItemClickListener { _, _, dataIndex, _ ->


                    if (parentFragment is SetupFragment) {
                        processCountrySelection(dataIndex, selectedCountryPopUpWindow)

                    } else {
                        showDialogWithActions(
                                getString(R.string.title_dialog_settings_change_country),
                                getString(R.string.message_dialog_settings_change_country),
                                getString(R.string.yes),
                                getString(R.string.no),
                                DialogInterface.OnClickListener { _, _ ->
                                    /* Clear all cached data from previous territory (Country) */
                                    resetAppData()
                                    // Caches are cleared before the new country is stored, so the
                                    // controllers hold no data from the previous country when it
                                    // is saved.
                                    processCountrySelection(dataIndex, selectedCountryPopUpWindow)
                                },
                                null)
                    }
                }
            }.show()
    }

    /**
     * The index is looked up in a freshly fetched country list, so it must still match the list
     * the popup showed.
     */
    internal fun processCountrySelection(dataIndex: Int, selectedCountryPopUpWindow: ListPopupWindow) {
        getCountryList()[dataIndex].let { country ->
            requireView().findViewById<TextView>(R.id.selectedCountryTextView)
                .apply {
                    text = country.getStringName(requireContext())
                }

            // Stored as the ISO alpha-2 code, which setupUI resolves through
            // getCountryByIsoAlpha2.
            saveCountryPreference(country)
            selectedCountryPopUpWindow.dismiss()
        }
    }

    private fun processLanguagePackCache() {
        // Resetting the bar to 0 lets updateProgressBar count this run's ticks from zero.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).progress = 0

        /* Download error codes and preload guide step images for offline use */
        ErrorCodeDataController.loadErrorCodes(requireContext(), listener = object : SamsungKatoRestClient.LoadListListener<ErrorCode> {
            // Ticks the bar whatever error or fromCache holds, so this load counts as done once it
            // reports back in any form.
            override fun onComplete(list: List<ErrorCode>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                updateProgressBar()
            }
        })

        GuideStepDataController.loadGuideSteps(requireContext(), listener = object : SamsungKatoRestClient.LoadListListener<GuideStep> {
            // Preloads every guide step image into Glide's disk cache so that the steps can be
            // shown offline.
            override fun onComplete(guideSteps: List<GuideStep>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                // With no context the images aren't requested.
                context?.let { context ->
                    var pendingImages = guideSteps.size
                    if (pendingImages == 0) {
                        updateProgressBar()
                    }
                    guideSteps.map { step ->
                        step.image?.url
                        // DiskCacheStrategy.ALL keeps both the source data and the decoded result
                        // on disk.
                        Glide.with(context)
                                    .load(step.image?.url)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                            // The second tick is sent once every guide step image
                                            // has either loaded or failed. An empty guide step
                                            // list sends it right away.
                                            pendingImages -= 1
                                            if (pendingImages == 0) {
                                                updateProgressBar()
                                            }
                                            // Returning true tells Glide the event is handled, so
                                            // the preload target isn't notified.
                                            return true
                                        }

                                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                            pendingImages -= 1
                                            if (pendingImages == 0) {
                                                updateProgressBar()
                                            }
                                            // Returning false leaves Glide's normal failure
                                            // handling in place; the failure still counts toward
                                            // the tick.
                                            return false
                                        }

                                    }).preload()
                    }
                }
            }
        })
    }

    /**
     * Called once by each load path. A tick that arrives while the fragment is not visible is
     * dropped, not deferred.
     */
    internal fun updateProgressBar() {

        /* Early termination when the fragment isn't visible, as its view may already be detached */
        if (!this@AppSettingsFragment.isVisible) {
            return
        }

        requireView().findViewById<ProgressBar>(R.id.progressBar).apply {
            // Completion is counted by ticks on the bar rather than a separate counter: one tick
            // when error codes finish loading and one when every guide step image is done.
            // Reaching LANGUAGE_PACK_COMPONENT_SIZE (2) marks the pack as done. The bar is reset
            // to zero in processLanguagePackCache before each download starts.
            progress += 1

            // Example: the error-code tick moves the bar from 0 to 1 and the image tick moves it
            // from 1 to 2, which runs the completion block. The check is for equality, so the
            // block runs only when the count first reaches 2.
            if (progress == LANGUAGE_PACK_COMPONENT_SIZE) {

                // A single timestamp feeds both the text shown and the stored string, so they
                // agree.
                val lastUpdated = Date()
                visibility = View.GONE
                // The download is finished, so the update icon and the bar are hidden.
                requireView().findViewById<ImageView>(R.id.updateIconImageView).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.lastUpdatedTextView).apply {
                    visibility = View.VISIBLE
                    // Once this is true the language pack row stops opening the update dialog
                    // until setupUI runs again and finds the cache stale.
                    isDownloadedCacheUpdated = true
                    text = getString(R.string.title_app_settings_language_offline_last_updated_date, lastUpdated.stringWithFormat("d MMMM yyyy"))
                }

                // Written in the pattern setupUI parses, so the next staleness check compares
                // against this download. Nothing is stored if the context is gone.
                context?.let { Installation.current(it).put(it, "lastdownloadCacheDate", lastUpdated.stringWithFormat("yyyy-MM-dd HH:mm:ss")) }
            }
        }
    }

    private fun showCacheUpdateDialog() {

        // Update starts the download and closes the dialog; the loads go on without it. Later has
        // no listener, so nothing runs.
        showDialogWithActions(
                R.string.title_language_menu_update_available,
                R.string.title_language_menu_update_available_message,
                R.string.button_support_menu_update,
                R.string.button_support_menu_dialog_later,
                DialogInterface.OnClickListener { dialogInterface, _ ->
                    processLanguagePackCache()
                    dialogInterface.dismiss()
                },
                null)
    }

    /**
     * Stores the enum name that setupUI reads back with valueOf.
     */
    private fun saveLanguagePreference(appLanguage: AppLanguage) {
        requireContext().let {
            val previousLanguage = Installation.current(it)["language"] as String?
            /* Clear Faq filtered list cache */
            if (previousLanguage != appLanguage.name) {
                // Only a real change, including the first save from null, clears the FAQ
                // controller's filtered cache.
                FaqDataController.resetController()
            }

            Installation.current(it).put(it, "language", appLanguage.name)
        }
    }


    private fun saveDataUsagePreference(dataUsagePreference: DataUsagePreference) {
        requireContext().let { context ->
            Installation.current(context).put(context, "downloadConnectivity", dataUsagePreference.name)
        }
    }

    private fun saveCountryPreference(country: Country) {
        requireContext().let { context ->
            Installation.current(context).put(context, "country", country.isoAlpha2)
        }
    }

    /**
     * Resets every listed data controller and also clears data kept through a context: product and
     * FAQ search history and cached manuals. It needs an attached fragment because of
     * requireContext.
     */
    internal fun resetAppData() {

        /* Refresh all cached data */
        RegionTemperatureDataController.resetController()
        ProductDataController.resetController()
        ProductDataController.clearSearchHistory(requireContext())

        FaqDataController.resetController()
        FaqDataController.deleteSearchHistory(requireContext())
        ManualDataController.clearCachedManuals(requireContext())

        ManualDataController.resetController()
        ServiceCenterDataController.resetController()
        ErrorCodeDataController.resetController()

        GuideDataController.resetController()
        GuideStepDataController.resetController()
        OpeningHourDataController.resetController()
        PartDataController.resetController()
        ProductManualDataController.resetController()
        ProductTypeDataController.resetController()
    }

    /* End of Private Instance Method(s) */

    companion object {
        fun newInstance() = AppSettingsFragment().apply {
            // Gives the fragment an empty arguments bundle; it reads no arguments itself.
            arguments = Bundle()
        }
    }
}
