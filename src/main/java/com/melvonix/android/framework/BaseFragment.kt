package com.melvonix.android.framework

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.melvonix.android.framework.ui.SoftInputObserver
import com.melvonix.android.framework.util.IntentUtils
import java.lang.ref.WeakReference

/**
 * A base fragment providing common soft keyboard, dialog and placeholder helpers.
 */
open class BaseFragment : Fragment()
{

    //region Variables

    protected lateinit var softInputObserver: SoftInputObserver

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // softInputObserver is lateinit and only set here, so reading it before onViewCreated, or
        // when no activity is attached, throws.
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->

            softInputObserver = SoftInputObserver(WeakReference(activity.window))
        }
    }

    //endregion

    //region Protected

    /**
     * Shows the soft input keyboard.
     */
    protected fun showSoftInputKeyboard()
    {
        // The safe call yields null when detached, and the cast to a non-null InputMethodManager
        // then throws, so call this only while attached.
        val inputMethodManager = context
                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The focused view is asked to show the keyboard; toggleSoftInput flips the state and is
        // used only when no view has focus.
        val focusedView = view?.findFocus()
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
        // Does nothing when the fragment has no view, since there is then no window token to hide
        // from.
        val currentView = view ?: return

        val inputMethodManager = context
                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
    }

    protected fun getAlertDialog(@StringRes titleResource: Int, @StringRes messageResource: Int): AlertDialog
    {
        // Throws when the fragment is detached, since context is force-unwrapped.
        return AlertDialog.Builder(context!!)
                .setCancelable(false)
                .setTitle(titleResource)
                .setMessage(messageResource)
                .show()
    }

    /**
     * Show a simple dialog message.
     *
     * @param titleResource                 The dialog title resource.
     * @param messageResource               The dialog message resource.
     * @param dismissButtonTitleResource    The dismiss button title resource.
     * @param listener                      The dismiss button listener.
     */
    protected fun showSimpleDialog(@StringRes titleResource: Int,
                                   @StringRes messageResource: Int,
                                   @StringRes dismissButtonTitleResource: Int,
                                   listener: DialogInterface.OnClickListener? = null)
    {
        // getString throws when detached; the button title is passed as a resource id to the
        // overload below.
        showSimpleDialog(getString(titleResource),
                         getString(messageResource),
                         dismissButtonTitleResource,
                         listener)
    }

    /**
     * Show a simple dialog message.
     *
     * @param title                         The dialog title.
     * @param message                       The dialog message.
     * @param dismissButtonTitleResource    The dismiss button title resource.
     * @param listener                      The dismiss button listener.
     */
    protected fun showSimpleDialog(title: String? = null,
                                   message: String? = null,
                                   dismissButtonTitleResource: Int = R.string.apt__button_dismiss,
                                   listener: DialogInterface.OnClickListener? = null)
    {
        // Silently shows nothing when the fragment is detached; title and message may be null,
        // leaving those parts empty.
        context?.let { context ->

            AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(dismissButtonTitleResource, listener)
                    .show()
        }
    }

    /**
     * Create a simple message dialog with two buttons.
     *
     * @param title                             The dialog title.
     * @param message                           The dialog message.
     * @param positiveButtonMessage             The positive button text.
     * @param negativeButtonMessage             The negative button text.
     * @param positiveButtonListener            The positive button on click listener.
     * @param negativeButtonListener            The negative button on click listener.
     */
    fun showDialogWithActions(title: String?,
                              message: String?,
                              positiveButtonMessage: String,
                              negativeButtonMessage: String,
                              positiveButtonListener: DialogInterface.OnClickListener,
                              negativeButtonListener: DialogInterface.OnClickListener?)
    {
        // Public, unlike its overloads; does nothing when detached.
        context?.let { context ->

            AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(negativeButtonMessage, negativeButtonListener)
                    .setPositiveButton(positiveButtonMessage, positiveButtonListener)
                    .show()
        }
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
        // All four strings are resolved here, so this overload throws when detached rather than
        // skipping like the String overload.
        val title = getString(titleResource)
        val message = getString(messageResource)
        val positiveButtonMessage = getString(positiveButtonTitleResource)
        val negativeButtonMessage = getString(negativeButtonTitleResource)

        showDialogWithActions(title,
                              message,
                              positiveButtonMessage,
                              negativeButtonMessage,
                              positiveButtonListener,
                              negativeButtonListener)
    }

    /**
     * A dialog that prompts the user to re-enable permissions through the Settings application settings.
     *
     * @param titleResource    The dialog title.
     * @param messageResource    The dialog message.
     */
    protected fun showDialogForNeverAskAgain(@StringRes titleResource: Int,
                                             @StringRes messageResource: Int)
    {
        // Detached fragments skip the dialog silently because resources are resolved through the
        // nullable context.
        context?.let { context ->

            val title = context.getString(titleResource)
            val message = context.getString(messageResource)

            showDialogForNeverAskAgain(title, message)
        }
    }

    /**
     * A dialog that prompts the user to re-enable permissions through the Settings application settings.
     *
     * @param title    The dialog title.
     * @param message    The dialog message.
     */
    protected fun showDialogForNeverAskAgain(title: String, message: String)
    {
        // The captured context builds the settings intent, but startActivity is the fragment's own
        // and requires it to still be attached when tapped.
        context?.let { context ->

            AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.apt__button_ok, DialogInterface.OnClickListener { dialog, _ ->

                        startActivity(IntentUtils.getApplicationSettingsIntent(context))
                        // Dismissed after starting settings so the dialog is gone when the user
                        // returns.
                        dialog.dismiss()
                    })
                    .setNegativeButton(R.string.apt__button_later, null)
                    .show()
        }
    }

    /**
     * Unlike BaseActivity, this returns nothing and shows nothing when detached.
     */
    fun showErrorDialog(error: Exception?)
    {
        context?.let { context ->

            AlertDialog.Builder(context)
                    .setTitle(R.string.apt__title_error)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.apt__button_ok), null)
                    .apply {

                        val errorMessage = error?.message

                        // Blank check: null, empty or whitespace-only messages all use the generic
                        // message.
                        when (errorMessage.isNullOrBlank())
                        {
                            true -> setMessage(R.string.apt__message_generic_message)
                            false -> setMessage(errorMessage)
                        }
                    }
                    .show()
        }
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
        // Throws when detached; the builder is returned unshown so callers can extend it.
        val builder = AlertDialog.Builder(context!!)
                .setTitle(R.string.apt__title_error)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.apt__button_ok), null)


        val errorMessage = error?.message

        // Whitespace-only messages also fall back to the generic text.
        if (errorMessage.isNullOrBlank())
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
     * Creates a progress dialog.
     *
     * @param title     The title.
     * @param message   The message.
     *
     * @return a progress dialog.
     */
    protected fun createProgressDialog(title: String?, message: String?): ProgressDialog
    {
        // Not shown here; the caller shows and dismisses it.
        return ProgressDialog(context).apply {

            isIndeterminate = true

            // Null title or message is skipped rather than set, leaving the dialog default.
            title?.let { setTitle(it) }
            message?.let { setMessage(it) }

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
        // getString throws when the fragment is detached.
        return createProgressDialog(getString(titleResource), getString(messageResource))
    }

    /**
     * Shows a placeholder view in place of the given view.
     *
     * @param viewToHide the view to hide while the placeholder is shown
     * @param placeholderViewContainer the container that will hold the placeholder view
     */
    protected fun showGenericPlaceholder(viewToHide: ViewGroup, placeholderViewContainer: ViewGroup)
    {
        // isShown also requires every ancestor to be visible, so the placeholder is added only
        // when the container holds none yet.
        if (!placeholderViewContainer.isShown)
        {
            placeholderViewContainer.visibility = View.VISIBLE

            val layoutInflater = activity?.layoutInflater
            // When there is no activity the layout is null, and addView on null throws.
            val placeHolderLayout = layoutInflater?.inflate(R.layout.aaf__cell_search_placeholder, placeholderViewContainer, false)

            if (placeholderViewContainer.childCount == 0)
            {
                placeholderViewContainer.addView(placeHolderLayout)
            }

        }

        // Hidden with GONE so the placeholder takes over the freed space.
        if (viewToHide.isShown)
        {
            viewToHide.visibility = View.GONE
        }
    }

    /**
     * An empty list shows the placeholder; any item, even a null element, shows the data
     * container.
     */
    protected fun shouldShowPlaceholder(dataObjectViewContainer: ViewGroup, placeholderViewContainer: ViewGroup, dataObjects: List<*>)
    {
        when (dataObjects.isEmpty())
        {
            true -> showGenericPlaceholder(dataObjectViewContainer, placeholderViewContainer)
            false -> hideGenericPlaceholder(dataObjectViewContainer, placeholderViewContainer)
        }
    }

    protected fun hideGenericPlaceholder(viewToDisplay: ViewGroup, placeholderViewContainer: ViewGroup)
    {
        // The placeholder content is removed only when the data view was not shown, so calling
        // this while the data view is visible leaves the inflated placeholder in place.
        if (!viewToDisplay.isShown)
        {
            viewToDisplay.visibility = View.VISIBLE
            placeholderViewContainer.removeAllViews()
        }

        if (placeholderViewContainer.isShown)
        {
            placeholderViewContainer.visibility = View.GONE
        }
    }

    //endregion

}
