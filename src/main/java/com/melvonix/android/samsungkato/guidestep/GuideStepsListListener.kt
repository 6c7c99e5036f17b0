/*
 * Callbacks for guide step clicks, selections, swipes and moves. Only onGuideStepClick must be
 * implemented, and the others default to doing nothing.
 */
package com.melvonix.android.samsungkato.guidestep

import com.melvonix.android.samsungkato.data.model.GuideStep

interface GuideStepsListListener {
    fun onGuideStepClick(guideStep: GuideStep)
    fun onGuideStepSelected(guideStep: GuideStep) { }
    fun onGuideStepSwiped(guideStep: GuideStep) { }
    fun onGuideStepMoved(guideStep: GuideStep, prevIndex: Int, nextIndex: Int) { }
}
