/*
 * Chooses what the routing fragment shows: a plain list or step-by-step programming.
 */
package com.melvonix.android.samsungkato.optioncodepair

enum class OptionCodePairType {
    LIST, STEP_PROGRAMMING
}
