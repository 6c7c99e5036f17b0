/*
 * Callbacks for clicking, swiping, selecting and moving an option code pair.
 */
package com.melvonix.android.samsungkato.optioncodepair

import com.melvonix.android.samsungkato.data.model.OptionCodePair

interface OptionCodePairsListListener {
    fun onOptionCodePairClick(optionCodePair: OptionCodePair)
    /**
     * Only the click callback must be implemented; these three default to doing nothing.
     */
    fun onOptionCodePairSwiped(optionCodePair: OptionCodePair) { }
    fun onOptionCodePairSelected(optionCodePair: OptionCodePair) { }
    fun onOptionCodePairMoved(optionCodePair: OptionCodePair, prevIndex: Int, nextIndex: Int) { }
}
