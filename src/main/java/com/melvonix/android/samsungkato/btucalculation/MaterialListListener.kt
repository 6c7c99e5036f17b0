package com.melvonix.android.samsungkato.btucalculation

import com.melvonix.android.samsungkato.data.model.MaterialType

/**
 * Callback interface for material type clicks
 */
interface MaterialListListener {

    /**
     * Called with the material type the user picked from the list.
     */
    fun onMaterialTypeClick(materialType: MaterialType)
}
