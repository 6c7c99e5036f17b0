/*
 * Exercises the app-issue report form reached from the home screen's support menu. Each test gets
 * a fresh form from reportForm(), which opens the menu, picks the app-issue entry in the dialog
 * and builds ReportActivity from the recorded intent. submit() then runs the last toolbar action.
 * The valid case checks the fields recorded under "reports", confirms the dialog and follows the
 * sent report to its detail screen. The two refusal cases check the inline error text and that no
 * report was recorded.
 */
package com.melvonix.android.samsungkato.report

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.ProductNavigationActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.texts
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Reporting an app issue from the support menu: the form refuses an empty description or a
 * malformed e-mail, and a valid report is sent and then listed.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    /**
     * JUnit creates a new test instance for every test, so each test gets its own rule, and the
     * assertions read that rule's recorded server data.
     */
    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun englishUser() {
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "MY")
    }

    @Test
    fun validReportIsSentAndListed() {
        val form = reportForm()
        form.findViewById<TextInputEditText>(R.id.descriptionEditText).setText("The app closes on the parts list")
        form.findViewById<TextInputEditText>(R.id.emailEditText).setText("installer@example.com")
        form.findViewById<CheckBox>(R.id.privacyPolicyCheckbox).isChecked = true

        submit(form)
        // The dialog showing marks the end of the send, so the recorded reports are read only
        // after it appears.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // single() throws unless exactly one report was recorded, so a duplicate submit fails the
        // test too.
        val sent = stub.server.records("reports").single()
        assertEquals("The app closes on the parts list", sent.getString("description"))
        assertEquals("installer@example.com", sent.getString("email"))
        // The user never types the platform; the value is asserted to show the form adds it.
        assertEquals("Android", sent.getString("platform"))

        // Confirming the dialog shows the list of sent reports.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        val recyclerView = form.findViewById<BaseRecyclerView>(R.id.reportsRecyclerView)
        waitUntil { recyclerView.adapter!!.itemCount > 0 }
        settle()
        // Texts from every row are gathered, so the sent report may sit at any position, and the
        // whole list goes into the failure message.
        val texts = (0 until recyclerView.adapter!!.itemCount).flatMap { texts(recyclerView.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertTrue(texts.toString(), "The app closes on the parts list" in texts)

        // A sent report opens its detail.
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click only records an intent. Building ReportActivity from it shows what that intent
        // opens: the detail fragment under its tag.
        val detail = Robolectric.buildActivity(ReportActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        settle()
        assertTrue(detail.supportFragmentManager.findFragmentByTag("ReportDetailFragment") is ReportDetailFragment)
        assertTrue("The app closes on the parts list" in texts(detail.findViewById(R.id.contentContainer)))
    }

    @Test
    fun emptyDescriptionIsRefused() {
        val form = reportForm()
        // The description is left empty while the e-mail and checkbox are valid, so the
        // description is the only field that can cause the refusal.
        form.findViewById<TextInputEditText>(R.id.emailEditText).setText("installer@example.com")
        form.findViewById<CheckBox>(R.id.privacyPolicyCheckbox).isChecked = true

        submit(form)

        assertEquals(form.getString(R.string.title_report_description_error),
            form.findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).error.toString())
        // An empty record list shows the refusal happened before anything reached the server.
        assertTrue(stub.server.records("reports").isEmpty())
    }

    @Test
    fun malformedEmailIsRefused() {
        val form = reportForm()
        form.findViewById<TextInputEditText>(R.id.descriptionEditText).setText("The app closes on the parts list")
        // "installer@" has nothing after the @, and the other fields are valid, so only the e-mail
        // check is under test.
        form.findViewById<TextInputEditText>(R.id.emailEditText).setText("installer@")
        form.findViewById<CheckBox>(R.id.privacyPolicyCheckbox).isChecked = true

        submit(form)

        assertEquals(form.getString(R.string.title_report_email_error),
            form.findViewById<TextInputLayout>(R.id.emailTextInputLayout).error.toString())
        assertTrue(stub.server.records("reports").isEmpty())
    }

    //region Helpers

    /** Opens the support menu of the home screen, picks "report an app issue" and returns the form. */
    private fun reportForm(): ReportActivity {
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java).setup().get()
        settle()
        shadowOf(home).clickMenuItem(R.id.actionSupport)
        settle()
        // Intents recorded so far are discarded, so the nextStartedActivity read below is the one
        // started by the app-issue choice.
        shadowOf(home).clearNextStartedActivities()

        home.findViewById<View>(R.id.reportAnIssueButton).performClick()
        ShadowAlertDialog.getLatestAlertDialog().let { dialog ->
            val appIssue = home.getString(R.string.title_report_app_issue)
            val list = dialog.listView
            // The entry is found by its string resource rather than a fixed position; first()
            // throws if no item carries that label.
            list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == appIssue }, 0)
        }
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, intent.action)
        val form = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        settle()
        return form
    }

    /** Taps the form's submit action in the toolbar. */
    private fun submit(form: ReportActivity) {
        val menu = form.findViewById<Toolbar>(R.id.toolbar).menu
        (menu.getItem(menu.size() - 1) as MenuItemImpl).invoke()
        settle()
    }


    //endregion
}
