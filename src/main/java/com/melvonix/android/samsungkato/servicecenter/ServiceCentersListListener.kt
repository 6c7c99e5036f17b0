/*
 * Lets list and pager adapters report to their owner; onServiceCenterSelected has an empty default
 * body, so implementers may leave it out.
 */
package com.melvonix.android.samsungkato.servicecenter

import com.melvonix.android.samsungkato.data.model.ServiceCenter

/**
 * Callbacks from the service center list and pager adapters; only a click must be handled.
 */
interface ServiceCentersListListener {

    fun onServiceCenterClick(serviceCenter: ServiceCenter)
    fun onServiceCenterSelected(serviceCenter: ServiceCenter) { }

}
