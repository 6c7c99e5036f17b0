/*
 * Checks the text of a TextInputLayout's EditText against rules that addRule stores in order, each
 * a predicate paired with an error message. isValid only reports whether every rule passes, while
 * showErrorIfNotValid also puts the first failing rule's message on the layout.
 */
package com.melvonix.android.framework.ui

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import java.lang.ref.WeakReference

class TextInputValidator(textInputLayout: TextInputLayout) {

    // region Class Variables

    private var textInputLayoutReference = WeakReference(textInputLayout)
    val editText: EditText? get() = textInputLayoutReference.get()?.editText
    private val rules = ArrayList<Pair<(value: String) -> Boolean, String>>()

    // endregion

    // region Helper Methods

    fun isValid(): Boolean {
        var errors = 0

        for (rule in rules) {
            val shouldPass = rule.first
            val conditionPassed = shouldPass.invoke(textInputLayoutReference.get()?.editText?.text?.toString() ?: "")

            if (!conditionPassed) {
                errors += 1
            }
        }

        // With no rules, errors stays 0, so the input counts as valid.
        return errors == 0
    }

    fun addRule(rule: (value: String) -> Boolean, errorMessage: String): TextInputValidator {
        rules.add(Pair(rule, errorMessage))
        return this
    }

    fun showErrorIfNotValid() {
        // Show only first error encountered
        for (rule in rules) {
            val shouldPass = rule.first
            val conditionPassed = shouldPass.invoke(textInputLayoutReference.get()?.editText?.text?.toString() ?: "")

            if (conditionPassed) {
                // Each passing rule clears the error, so if all rules pass, the layout ends with
                // no error shown.
                textInputLayoutReference.get()?.error = null
                textInputLayoutReference.get()?.isErrorEnabled = false
            } else {
                textInputLayoutReference.get()?.error = rule.second
                break
            }
        }
    }

    // endregion

}
