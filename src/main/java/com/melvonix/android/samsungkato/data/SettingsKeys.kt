/*
 * Collects the string keys under which settings are stored and looked up, one constant per
 * setting.
 */
package com.melvonix.android.samsungkato.data

internal object SettingsKeys{
    const val shouldHideOutdoorInSingleSplit="should_hide_outdoor_in_single_split"
    const val shouldHideOutdoorInFloorStanding ="should_hide_outdoor_in_floor_standing"

    const val releaseBuildNumber = "release_build_number"
}
