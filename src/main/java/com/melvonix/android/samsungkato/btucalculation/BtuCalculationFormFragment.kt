/*
 * Base for the form steps: once the view exists, it takes the shared BtuCalculation from a
 * BtuCalculationFormContainerFragment parent, and each step must say whether its inputs allow
 * moving forward.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.os.Bundle
import android.view.View
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.data.model.BtuCalculation

abstract class BtuCalculationFormFragment : BaseFragment() {
    open var btuCalculation: BtuCalculation? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parent = this.parentFragment
        if (parent is BtuCalculationFormContainerFragment) {
            btuCalculation = parent.btuCalculation
        }
    }

    abstract fun areAllInputsValid() : Boolean
}
