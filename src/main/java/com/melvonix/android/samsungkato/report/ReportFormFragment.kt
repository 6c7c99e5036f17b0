/*
 * Shows a form for creating or editing a report with description, email and phone fields, checks
 * the input as the user types, and checks it again when the send menu item is tapped. onCreate
 * loads an existing report when a UUID argument is given, and whether one was found later decides
 * between update and create on ReportDataController. Text edits drive formInputUpdated, which
 * switches hint and error text on the input layouts. saveChanges runs isFormValid, copies the
 * field values into the report and sends it. The request callback ends in showCompletionDialog,
 * which reports a failure or, after the user confirms success, notifies fragmentListener.
 */
package com.melvonix.android.samsungkato.report

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.ui.web.WebViewActivity
import com.melvonix.android.framework.util.StringUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getPrivacyPolicyUrl
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ReportDataController
import com.melvonix.android.samsungkato.data.model.Report
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.UUID

class ReportFormFragment : BaseFragment(), TextWatcher {
    /**
     * Null means a new report will be built on save. Non-null selects the update path in
     * saveChanges and the onReportUpdated callback in the success dialog.
     */
    var report: Report? = null

    // Fragment Listener
    interface ReportFormFragmentListener {
        /**
         * The empty default bodies let an implementer override only the callbacks it needs.
         */
        fun onReportCreated(report: Report) {}
        fun onReportUpdated(report: Report) {}
        fun onReportCreationCancelled() {}
    }
    /**
     * Invoked only from the OK button of the success dialog, so nothing is notified on failure.
     */
    var fragmentListener: ReportFormFragmentListener? = null

    // Fragment Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call onCreateOptionsMenu is not invoked and the send item never appears.
        setHasOptionsMenu(true)

        // The `as?` cast yields null when the argument is missing or not a UUID, so the fragment
        // falls back to creating a new report.
        val reportUUID: UUID? = arguments?.getSerializable(ARG_REPORT_UUID) as? UUID
        if (reportUUID != null) {
            // If the controller finds no report for the UUID, report stays null and the form acts
            // as a create form.
            ReportDataController.getReportByUuid(reportUUID)?.let { report = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_form, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The item is always shown in the action bar. The click handler returns true so the event
        // counts as handled after saveChanges runs.
        menu.add(R.string.title_kato_measurement_submit)?.let {
            it.setIcon(R.drawable.nav_send)
            it.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            it.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    saveChanges()
                    return true
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Privacy Policy
        val privacyPolicyUrl: String? = SettingsController.getPrivacyPolicyUrl(requireContext())
        // The container starts hidden and is shown only when a policy URL exists. isFormValid and
        // saveChanges read this visibility to decide whether the checkbox must be ticked.
        requireView().findViewById<LinearLayout>(R.id.privacyPolicyContainer).apply {
            visibility = View.GONE
        }
        if (privacyPolicyUrl != null) {
            requireView().findViewById<LinearLayout>(R.id.privacyPolicyContainer).apply {
                visibility = View.VISIBLE
            }

            requireView().findViewById<TextView>(R.id.privacyPolicyTextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    // The URL and title reach the web screen as extras under these string keys.
                    intent.putExtra("WebViewActivity.url", privacyPolicyUrl)
                    intent.putExtra("WebViewActivity.title", getString(R.string.title_privacy_policy))
                    startActivity(intent)
                }
            })
        }

        // The fragment is the watcher for all three fields, so an edit in any of them, phone
        // included, re-checks both description and email. The phone number itself is never
        // checked.
        requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.emailEditText).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).addTextChangedListener(this)
    }

    // TextWatcher

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        formInputUpdated()
    }

    override fun afterTextChanged(s: Editable?) {}

    // Custom

    private fun formInputUpdated() {
        // An empty description clears the message. A non-empty one reuses the error slot to show a
        // guidance hint instead.
        if (requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).length() == 0) {
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).apply {
                isErrorEnabled = false
            }
        } else {
            // Show the description hint in the normal (non-error) style
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).apply {
                // The style is set before the text so that the hint does not look like an error.
                // isFormValid switches back to the error style when the description is empty.
                setErrorTextAppearance(R.style.SamsungKatoNormalTextInputLayout)
                error = getString(R.string.title_report_describe_hint)
            }
        }
        // Email is optional: an empty field shows nothing, and only a non-empty value that fails
        // StringUtils.isEmail gets the error text.
        if (requireView().findViewById<TextInputEditText>(R.id.emailEditText).length() == 0) {
            requireView().findViewById<TextInputLayout>(R.id.emailTextInputLayout).apply {
                isErrorEnabled = false
            }
        } else if (!StringUtils.isEmail(requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString())) {
            requireView().findViewById<TextInputLayout>(R.id.emailTextInputLayout).apply {
                error = getString(R.string.title_report_email_error)
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.emailTextInputLayout).apply {
                isErrorEnabled = false
            }
        }
    }

    private fun isFormValid(): Boolean {
        // Description
        if (requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).length() == 0) {
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).apply {
                // The error style replaces the normal style that formInputUpdated may have left,
                // so this message reads as an error.
                setErrorTextAppearance(R.style.SamsungKatoErrorTextInputLayout)
                error = getString(R.string.title_report_description_error)
            }
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).requestFocus()
            return false
        }

        // A bad non-empty email fails without setting a message here. The inline error comes from
        // formInputUpdated when the field is edited.
        if (requireView().findViewById<TextInputEditText>(R.id.emailEditText).length() > 0 && !StringUtils.isEmail(
                requireView().findViewById<TextInputEditText>(
                    R.id.emailEditText
                ).text.toString()
            )
        ) {
            return false
        }

        // Privacy Policy
        if (requireView().findViewById<LinearLayout>(R.id.privacyPolicyContainer).visibility == View.VISIBLE && !requireView().findViewById<CheckBox>(
                R.id.privacyPolicyCheckbox
            ).isChecked
        ) {
            // The checkbox is required only while the container is visible, that is, only when a
            // policy URL was found.
            return false
        }

        return true
    }

    private fun saveChanges() {
        if (!isFormValid()) {
            // The privacy condition is checked again because isFormValid returns only a boolean.
            // This is the only failure that gets a dialog; description and email failures show
            // inline instead.
            if (requireView().findViewById<LinearLayout>(R.id.privacyPolicyContainer).visibility == View.VISIBLE && !requireView().findViewById<CheckBox>(
                    R.id.privacyPolicyCheckbox
                ).isChecked
            ) {
                showErrorDialog(Exception(getString(R.string.fragment_report_form_error_privacy_policy)))
            }
            return
        }

        // Create new Report
        val report = report ?: Report(
            description = requireView().findViewById<TextInputEditText>(
                R.id.descriptionEditText
            ).text.toString()
        )

        // Report Information
        report.description = requireView().findViewById<TextInputEditText>(
            R.id.descriptionEditText
        ).text.toString()
        // An empty optional field is stored as an empty string, not null, because toString on the
        // field's text is always used.
        report.email =
            requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString() // Optional field
        report.phoneNumber =
            requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString() // Optional field
        report.platform = Report.Platform.Android
        // The version is null when the fragment has no context, because the safe call skips the
        // package lookup.
        report.appVersion = context?.run { packageManager.getPackageInfo(packageName, 0) }?.versionName

        // The local `report` shadows the field, so `this.report` is needed to ask whether an
        // existing report was loaded. If it was, the same object was edited in place above.
        if (this.report != null) {
            updateReport(report)
        } else {
            createReport(report)
        }
    }

    private fun createReport(report: Report) {
        // The `!!` throws if the fragment is detached when saving.
        ReportDataController.createReport(
            context!!,
            report,
            object : SamsungKatoRestClient.SimpleRequestListener {
                override fun onComplete(error: SamsungKatoError?) {
                    // The dialog gets the same object that was sent, so the listener receives the
                    // report with the values just entered.
                    showCompletionDialog(report, error)
                }
            })
    }

    private fun updateReport(report: Report) {
        ReportDataController.updateReport(
            context!!,
            report,
            object : SamsungKatoRestClient.SimpleRequestListener {
                override fun onComplete(error: SamsungKatoError?) {
                    showCompletionDialog(report, error)
                }
            })
    }

    /**
     * On failure, a missing connection gives a snackbar using the error's message or a default
     * text, and any other error type gives an error dialog. Both return without notifying the
     * listener. On success a dialog is shown, and the listener hears about it only when OK is
     * pressed.
     */
    fun showCompletionDialog(report: Report, error: SamsungKatoError?) {
        if (error != null) {
            when (error.errorType) {
                SamsungKatoError.ErrorType.NO_CONNECTION -> {
                    // The view is null once it is destroyed, so a response that arrives after that
                    // shows nothing.
                    val rootView = view ?: return
                    Snackbar.make(
                        rootView.findViewById<ScrollView>(R.id.parentViewGroup),
                        error.message
                            ?: getString(R.string.message_no_connection),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                else -> {
                    showErrorDialog(error)
                }
            }
            return
        }

        showSimpleDialog(
            getString(R.string.title_report_dialog_header_message),
            getString(R.string.title_report_dialog_body),
            R.string.apt__button_ok,
            object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // This checks the field, not the parameter, so it uses the same
                    // create-or-update rule as saveChanges.
                    if (this@ReportFormFragment.report == null) {
                        fragmentListener?.onReportCreated(report)
                    } else {
                        fragmentListener?.onReportUpdated(report)
                    }
                }
            })
    }

    companion object Key {
        /**
         * This has the same literal value as the routing fragment's private key of the same name.
         */
        const val ARG_REPORT_UUID: String = "Report.uuid"

        fun newInstance(
            reportUuid: UUID? = null,
            fragmentListener: ReportFormFragmentListener? = null
        ): ReportFormFragment {
            val fragment = ReportFormFragment()

            val args = Bundle()
            // With no UUID the key is left out, so onCreate reads null and the form creates a new
            // report.
            if (reportUuid != null) {
                args.putSerializable(ARG_REPORT_UUID, reportUuid)
            }
            fragment.arguments = args

            // The listener is set on the instance rather than stored in the Bundle.
            fragment.fragmentListener = fragmentListener

            return fragment
        }
    }
}
