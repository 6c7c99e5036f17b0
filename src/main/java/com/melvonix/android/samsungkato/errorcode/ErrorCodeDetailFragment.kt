/*
 * Shows the details of one error code. onCreate reads a UUID argument, looks the code up through
 * ErrorCodeDataController and keeps it in errorCode. onViewCreated and onCreateOptionsMenu both
 * check that errorCode was set before using it. initializeView binds the code to the layout, picks
 * a description by the installation's language, and loads the code's image with Glide. Tapping the
 * image opens ImagePreviewActivity, and the share action sends a text link ending in the code's
 * UUID.
 */
package com.melvonix.android.samsungkato.errorcode

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.common.ImagePreviewActivity
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.databinding.FragmentErrorCodeDetailBinding
import com.melvonix.android.samsungkato.getAppLinkBaseUrl
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.crashlytics.android.Crashlytics

import java.util.UUID

/**
 * A [Fragment] which presents the detailed information of a specific error code
 */
class ErrorCodeDetailFragment : BaseFragment() {

    /***********************************************************************************
     * Fields
     ***********************************************************************************/
    private lateinit var errorCode: ErrorCode

    /**
     * Set in onCreateView and read only through safe calls, so a use before binding does nothing.
     */
    private var dataBinding: FragmentErrorCodeDetailBinding? = null

    /***********************************************************************************
     * Interface
     ***********************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(getString(R.string.title_error_code_detail))
        // Without this, onCreateOptionsMenu is never called and the share action never appears.
        setHasOptionsMenu(true)

        // Without a UUID argument the method returns early and errorCode stays uninitialized, so
        // the view is left unpopulated.
        val errorCodeUuid = arguments?.getSerializable(ARG_ERROR_CODE_UUID) as? UUID ?: return

        // If the controller finds no match, errorCode is likewise left unset and the later views
        // are not populated.
        ErrorCodeDataController.getErrorCodeByUuid(errorCodeUuid)?.let { errorCode = it }

        // Runs after the lookup whether or not it matched, so the key is recorded even for an
        // unknown UUID.
        Crashlytics.setString("last_viewed_error_code_uuid", errorCodeUuid.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_error_code_detail, container, false)
        // The binding is kept so initializeView can set the model and reach descriptionTextView
        // and loadingProgressViewGroup.
        dataBinding = DataBindingUtil.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // errorCode is lateinit, and reading it unset throws UninitializedPropertyAccessException.
        // So the screen stays as inflated, with no click handler.
        if (!this::errorCode.isInitialized) return
        initializeView()

        // Handle click on image
        requireView().findViewById<RelativeLayout>(R.id.imageViewGroup).setOnClickListener {
            val intent =  ImagePreviewActivity.newLaunchIntent(context!!, errorCode.image, getString(R.string.title_error_code_image))
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // With no error code, no share menu is inflated, so there is nothing to share.
        if (!this::errorCode.isInitialized) return
        inflater.inflate(R.menu.menu_share, menu)

        // "Share" action
        menu.findItem(R.id.actionShare)?.apply {
            setOnMenuItemClickListener {
                // No slash is added here. The separator is already percent-encoded in
                // "error_codes%2F", so for UUID 123e4567-e89b-12d3-a456-426614174000 the text ends
                // in "error_codes%2F123e4567-e89b-12d3-a456-426614174000".
                val messageBody = "${SettingsController.getAppLinkBaseUrl(context!!)}error_codes%2F${errorCode.uuid}"
                val shareIntent = IntentUtils.getSharingTextIntent(messageBody, "text/plain")
                startActivity(shareIntent)
                // Returning true marks the click as consumed, so it does not fall through to
                // onOptionsItemSelected.
                true
            }
        }
    }


    /**
     * Initialize all data & UI
     */
    private fun initializeView() {
        // Identify the current localities
        val currentLocale: AppLanguage =
                (Installation.current(context!!)["language"] as String?)?.let { AppLanguage.valueOf(it) }
                        ?: AppLanguage.EN

        // This hands the whole model to the layout's errorCode binding variable, apart from the
        // description set below.
        dataBinding?.errorCode = errorCode

        // Set title & description
        val description =
                when (currentLocale) {
                    // The language comes from the installation's "language" string through
                    // valueOf, with EN when that value is null. As a when expression over
                    // AppLanguage this must be exhaustive, so a new language constant needs a
                    // branch here.
                    AppLanguage.EN -> errorCode.descriptionEn
                    AppLanguage.MS -> errorCode.descriptionMs
                    AppLanguage.ZH -> errorCode.descriptionZhHans
                    AppLanguage.TH -> errorCode.descriptionTh
                    AppLanguage.VI -> errorCode.descriptionVi
                    AppLanguage.ES -> errorCode.descriptionEs
                    AppLanguage.PT -> errorCode.descriptionPt
                }

        // Fall back to the English description when the localized one is blank
        dataBinding?.descriptionTextView?.apply {
            // isNullOrBlank also treats whitespace-only text as missing. For example, " " in
            // descriptionTh under TH shows descriptionEn.
            text = if (description.isNullOrBlank()) errorCode.descriptionEn else description
        }

        // Set error code image
        if (!errorCode.image?.url.isNullOrEmpty()) {
            // ALL caches both the fetched and the transformed image on disk. fitCenter scales the
            // image to fit inside the ImageView and keeps its aspect ratio.
            val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()

            Glide.with(context!!)
                    .load(errorCode.image?.url)
                    .apply(requestOptions)
                    .listener(object : RequestListener<Drawable> {
                        // Both callbacks hide the progress group, so it disappears whether the
                        // load fails or succeeds.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            dataBinding?.loadingProgressViewGroup?.visibility = View.GONE
                            // Returning false lets Glide carry on with its default handling of the
                            // target.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, _target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            dataBinding?.loadingProgressViewGroup?.visibility = View.GONE
                            return false
                        }
                    })
                    .into(requireView().findViewById<ImageView>(R.id.imageImageView))
        }
    }

    /**
     * A companion object
     */
    companion object Key {

        /**
         * newInstance writes the UUID under this key and onCreate reads it back under the same
         * key.
         */
        const val ARG_ERROR_CODE_UUID: String = "errorCode.uuid"

        /**
         * A static method that return newly created fragment
         *
         * @param errorCodeUuid the UUID of the error code to show
         * @return the newly created fragment
         */
        fun newInstance(errorCodeUuid: UUID): ErrorCodeDetailFragment{
            // The arguments bundle is kept when the fragment is recreated, so onCreate finds the
            // UUID again.
            return ErrorCodeDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ERROR_CODE_UUID, errorCodeUuid)
                }
            }
        }
    }
}
