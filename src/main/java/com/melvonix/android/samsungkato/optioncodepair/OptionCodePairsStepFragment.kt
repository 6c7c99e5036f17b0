package com.melvonix.android.samsungkato.optioncodepair

import android.animation.AnimatorSet

/**
 * A set holding a single animation waits one second before starting, and any other set starts at
 * once.
 */
fun AnimatorSet.startWithDelay() {
    this.apply {
        if (childAnimations.size == 1) {
            startDelay = 1000
        } else {
            startDelay = 0
        }
    }.start()
}
