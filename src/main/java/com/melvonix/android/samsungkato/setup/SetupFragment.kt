/*
 * Runs the setup screen, where the user must tick a terms checkbox, either directly or by
 * accepting the agreement shown in AgreementActivity, and the tick enables the continue button.
 * Continuing stores the latest agreement version for the user's country, when one exists, and
 * finishes the host activity with RESULT_OK. An AppSettingsFragment is embedded as a child
 * fragment to show the app preferences on the same screen.
 */
package com.melvonix.android.samsungkato.setup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.util.StringUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.agreement.AgreementActivity
import com.melvonix.android.samsungkato.agreement.AgreementDetailFragment
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.userCountryCode
import com.melvonix.android.samsungkato.getLatestAgreement

class SetupFragment : BaseFragment(),
    StringUtils.StyledSpannableBuilder.OnClickableSpanListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Version of the latest agreement for the user's country, read when the view is created; null
     * when no agreement is found, in which case saveAndQuit stores nothing.
     */
    private var termsAndConditionVersion: Int? = null
    private val appSettingsFragment = AppSettingsFragment.newInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_setup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        termsAndConditionVersion = AgreementDataController.getLatestAgreement(Installation.current(requireContext()).userCountryCode(requireContext()))?.version
        setupUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the one used by showTermsAndConditions; accepting the agreement there
        // ticks the checkbox, and that change also fires onCheckedChanged, enabling continue.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val checkBox = requireView().findViewById<CheckBox>(R.id.termsAndConditionsCheckBox)
            checkBox.isChecked = true
        }
    }

    override fun onSpanClicked(view: View?) {
        showTermsAndConditions()
    }

    /**
     * Keeps the continue button's enabled state equal to the checkbox state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val button = requireView().findViewById<Button>(R.id.continueButton)
        button.isEnabled = isChecked
    }

    private fun setupUI() {
        inflateAppSettingsFragment()

        val button = requireView().findViewById<Button>(R.id.continueButton)
        button.setOnClickListener {
            saveAndQuit()
        }

        val text = getString(R.string.title_setup_startup_message_terms_conditions)
        val range = StringUtils.Range(0, text.length)
        // The range covers the whole text, so the entire sentence is tinted and a tap anywhere on
        // it calls onSpanClicked.
        val style = StringUtils.StyledSpannableBuilder(text, this.context!!)
                .setColor(R.color.colorPrimary, range)
                .setClickableSpan(this, range, requireView().findViewById(R.id.termsAndConditionsTextView))
                .build()

        val textView = requireView().findViewById<TextView>(R.id.termsAndConditionsTextView)
        textView.text = style

        val checkBox = requireView().findViewById<CheckBox>(R.id.termsAndConditionsCheckBox)
        checkBox.setOnCheckedChangeListener(this)
    }

    private fun saveAndQuit() {
        val checkBox = requireView().findViewById<CheckBox>(R.id.termsAndConditionsCheckBox)
        // The version is saved only when the checkbox is ticked and an agreement version was
        // found; the RESULT_OK below is set either way.
        if (checkBox.isChecked) {
            termsAndConditionVersion?.let {
                Installation.current(this.context!!).put(this.context!!, InstallationKeys.APP_AGREEMENT_VERSION, it)
            }
        }

        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun showTermsAndConditions() {
        val controller = AgreementDataController
        // Opens the latest agreement for the user's country in update mode; its uuid is passed as
        // null when no agreement exists.
        startActivityForResult(AgreementActivity.newLaunchIntent(this.context!!,
                controller.getLatestAgreement(Installation.current(requireContext()).userCountryCode(requireContext()))?.uuid,
                AgreementDetailFragment.DisplayMode.UPDATE),
                0)
    }

    private fun inflateAppSettingsFragment() {
        // After recreation the child FragmentManager already holds the restored settings fragment
        // under this tag, so a second one is not added and the new appSettingsFragment instance
        // stays unused.
        if (this.childFragmentManager.findFragmentByTag(AppSettingsFragment::class.java.simpleName) != null) return
        val fragmentTransaction = this.childFragmentManager.beginTransaction()
        val container: FrameLayout = requireView().findViewById(R.id.appPreferenceFragmentContainer)
        fragmentTransaction
                .add(container.id, appSettingsFragment, AppSettingsFragment::class.java.simpleName)
                .commit()
    }

    companion object {
        fun newInstance(): SetupFragment = SetupFragment()
    }
}
