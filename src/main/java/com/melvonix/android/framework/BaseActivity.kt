package com.melvonix.android.framework

import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.melvonix.android.framework.util.IntentUtils

/**
 * A base activity providing common soft keyboard and dialog helpers.
 */
open class BaseActivity : AppCompatActivity()
{

    //region Public

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Only the Up/Home item is handled here; every other item falls through to the superclass
        // so subclasses and fragments still receive it.
        when (item.itemId)
        {
            // Respond to the action bar's Up/Home button
            android.R.id.home ->
            {
                // Up simply finishes this activity rather than navigating to a parent, so the
                // previous activity on the back stack is shown.
                this.finish()
                // Returning true marks the event consumed, so the superclass never sees the home
                // item.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the soft input keyboard.
     */
    protected fun showSoftInputKeyboard()
    {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view is asked to show the keyboard; toggleSoftInput flips the state and is
        // used only when no view has focus.
        val focusedView = currentFocus
        if (focusedView != null)
        {
            inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED)
        }
        else
        {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /**
     * Hides the soft input keyboard.
     */
    protected fun hideSoftInputKeyboard()
    {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's token, so the keyboard is hidden for the whole window regardless
        // of which view has focus.
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * The dialog is shown immediately, is not cancelable and has no buttons, so the caller must
     * keep the returned dialog and dismiss it itself.
     */
    protected fun getAlertDialog(@StringRes titleResource: Int, @StringRes messageResource: Int): AlertDialog
    {
        return AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(titleResource)
                .setMessage(messageResource)
                .show()
    }

    /**
     * Create a simple message dialog with only a "Dismiss" button.
     *
     * @param titleResource                 The title resource id.
     * @param messageResource               The message resource id.
     * @param dismissButtonTitleResource    The dismiss button resource id.
     * @param listener                      The on dismiss button click listener.
     */
    protected fun showSimpleDialog(@StringRes titleResource: Int,
                                   @StringRes messageResource: Int,
                                   @StringRes dismissButtonTitleResource: Int,
                                   listener: DialogInterface.OnClickListener? = null)
    {
        val title = getString(titleResource)
        val message = getString(messageResource)
        val dismissButtonTitle = getString(dismissButtonTitleResource)

        // Resolves the three resources first and delegates, so both overloads build an identical
        // dialog.
        showSimpleDialog(title, message, dismissButtonTitle, listener)
    }

    /**
     * Create a simple message dialog with only a "Dismiss" button.
     *
     * @param title                     The title.
     * @param message                   The message.
     * @param dismissMessage            The Dismiss button title.
     * @param listener                  The Dismiss button on dismiss listener.
     */
    protected fun showSimpleDialog(title: String,
                                   message: String,
                                   dismissMessage: String,
                                   listener: DialogInterface.OnClickListener? = null)
    {
        // Not cancelable, so the negative button is the only way to close it; a null listener
        // still dismisses the dialog on click.
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(dismissMessage, listener)
                .show()
    }

    /**
     * Create a simple message dialog with two buttons.
     *
     * @param title                             The dialog title.
     * @param message                           The dialog message.
     * @param positiveButtonTitleResource       The positive button text resource id.
     * @param negativeButtonTitleResource       The negative button text resource id.
     * @param positiveButtonListener            The positive button on click listener.
     * @param negativeButtonListener            The negative button on click listener.
     */
    protected fun showDialogWithActions(title: String,
                                        message: String,
                                        @StringRes positiveButtonTitleResource: Int,
                                        @StringRes negativeButtonTitleResource: Int,
                                        positiveButtonListener: DialogInterface.OnClickListener,
                                        negativeButtonListener: DialogInterface.OnClickListener?)
    {
        // The positive listener is required while the negative one may be null, in which case the
        // negative button only dismisses.
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeButtonTitleResource, negativeButtonListener)
                .setPositiveButton(positiveButtonTitleResource, positiveButtonListener)
                .show()
    }

    /**
     * Create a simple message dialog with two buttons.
     *
     * @param titleResource                     The dialog title resource id.
     * @param messageResource                   The dialog message resource id.
     * @param positiveButtonTitleResource       The positive button text resource id.
     * @param negativeButtonTitleResource       The negative button text resource id.
     * @param positiveButtonListener            The positive button on click listener.
     * @param negativeButtonListener            The negative button on click listener.
     */
    protected fun showDialogWithActions(@StringRes titleResource: Int,
                                        @StringRes messageResource: Int,
                                        @StringRes positiveButtonTitleResource: Int,
                                        @StringRes negativeButtonTitleResource: Int,
                                        positiveButtonListener: DialogInterface.OnClickListener,
                                        negativeButtonListener: DialogInterface.OnClickListener?)
    {
        val title = getString(titleResource)
        val message = getString(messageResource)

        // Button titles stay as resource ids here; only the title and message are resolved to
        // strings.
        showDialogWithActions(title,
                              message,
                              positiveButtonTitleResource,
                              negativeButtonTitleResource,
                              positiveButtonListener,
                              negativeButtonListener)
    }

    /**
     * A dialog that prompts the user to re-enable permissions through the application settings.
     *
     * @param titleResource    The dialog title.
     * @param messageResource    The dialog message.
     */
    protected fun showDialogForNeverAskAgain(@StringRes titleResource: Int,
                                             @StringRes messageResource: Int)
    {
        // Not cancelable, so the user must pick either opening the settings screen or later.
        AlertDialog.Builder(this)
                .setTitle(titleResource)
                .setMessage(messageResource)
                .setCancelable(false)
                .setPositiveButton(R.string.apt__button_ok, DialogInterface.OnClickListener { dialog, _ ->
                    startActivity(IntentUtils.getApplicationSettingsIntent(this))
                    // The dialog is dismissed after the settings activity is started, so it is
                    // gone when the user comes back.
                    dialog.dismiss()
                })
                .setNegativeButton(R.string.apt__button_later, null)
                .show()
    }

    /**
     * Creates an error dialog.
     *
     * @param error error exception
     *
     * @return the alert dialog
     **/
    protected fun <T : Exception> createErrorDialog(error: T?): AlertDialog.Builder
    {
        // Returns an unshown builder so callers can add buttons or a listener before calling show.
        val builder = AlertDialog.Builder(this)
                .setTitle(R.string.apt__title_error)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.apt__button_ok), null)

        val errorMessage = error?.message

        // A null error, a null message or an empty message all fall back to the generic message; a
        // blank message of only spaces is shown as is.
        if (errorMessage.isNullOrEmpty())
        {
            builder.setMessage(R.string.apt__message_generic_message)
        }
        else
        {
            builder.setMessage(errorMessage)
        }

        return builder
    }

    /**
     * Shows an error dialog.
     *
     * @param error error exception
     **/
    protected fun showErrorDialog(error: Exception?): AlertDialog
    {
        // Same content as createErrorDialog, but shown at once and the shown dialog returned.
        return AlertDialog.Builder(this)
                .setTitle(R.string.apt__title_error)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.apt__button_ok), null)
                .apply {
                    val errorMessage = error?.message

                    // Empty-only check: a message of only whitespace is displayed rather than
                    // replaced, unlike the fragment version which uses isNullOrBlank.
                    if (errorMessage.isNullOrEmpty())
                    {
                        this.setMessage(R.string.apt__message_generic_message)
                    }
                    else
                    {
                        this.setMessage(errorMessage)
                    }
                }
                .show()
    }

    /**
     * Creates a progress dialog.
     *
     * @param title     The title.
     * @param message   The message.
     *
     * @return a progress dialog.
     */
    protected fun createProgressDialog(title: String, message: String): ProgressDialog
    {
        // The dialog is created but not shown; the caller must call show and later dismiss.
        return ProgressDialog(this).apply {

            // Indeterminate because no progress value is ever set here.
            isIndeterminate = true
            setTitle(title)
            setMessage(message)
            // Not cancelable, so back cannot close it and the caller owns its dismissal.
            setCancelable(false)
        }
    }

    /**
     * Creates a progress dialog.
     *
     * @param titleResource     The title resource id.
     * @param messageResource   The message resource id.
     *
     * @return a progress dialog.
     */
    protected fun createProgressDialog(@StringRes titleResource: Int, @StringRes messageResource: Int): ProgressDialog
    {
        val title = getString(titleResource)
        val message = getString(messageResource)

        return createProgressDialog(title, message)
    }

    //endregion

}
