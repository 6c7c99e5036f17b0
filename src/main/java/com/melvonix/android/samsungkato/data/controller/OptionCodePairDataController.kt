/*
 * Splits a product's option code into two-character uppercase hexadecimal pairs, labelling each
 * pair with the title at the same position in codeTitles.
 */
package com.melvonix.android.samsungkato.data.controller

import com.melvonix.android.samsungkato.data.model.OptionCodePair
import com.melvonix.android.samsungkato.data.model.Product
import java.util.regex.Pattern

object OptionCodePairDataController {
    private val codePairsPattern = Pattern.compile("([0-9A-F]{2})")

    fun getOptionCodePairs(product: Product, codeTitles: List<String>): List<OptionCodePair> {
        val optionCodePairs = mutableListOf<OptionCodePair>()

        // A product without an option code gives a null matcher, so the loop is skipped and an
        // empty list is returned.
        val matcher = product.optionCode?.let { codePairsPattern.matcher(it) }
        while (matcher?.find() == true) {
            // The pattern has one group, so this runs once per match with group(0), the whole
            // pair; the title is picked by the current pair count, so codeTitles needs at least as
            // many entries as pairs found.
            for (index in 0 until matcher.groupCount()) {
                optionCodePairs += OptionCodePair(
                    codeTitles[optionCodePairs.size],
                    matcher.group(index)
                )
            }
        }

        return optionCodePairs
    }
}
