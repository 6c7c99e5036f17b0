package com.melvonix.android.samsungkato.btucalculation

import com.melvonix.android.samsungkato.data.model.Wall

/**
 * Callback interface for updating wall details from WallsRecyclerViewAdapter
 */
interface WallDetailsListener {

    /**
     * Receives the same Wall instance the holder edits, already changed in place.
     */
    fun onDetailChange(wall: Wall)
}
