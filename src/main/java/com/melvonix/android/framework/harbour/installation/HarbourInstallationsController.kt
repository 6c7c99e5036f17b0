/*
 * Wraps the Harbour REST client's installation and subscription calls behind one shared instance,
 * so callers get listeners that take a plain Exception instead of the client's JsonRequestError.
 * Each operation gets the shared client using the caller's context, starts the request, and passes
 * the client's result on to the caller's listener as it is. Only the companion object holds state:
 * the single instance and the last application context.
 */
package com.melvonix.android.framework.harbour.installation

import android.content.Context
import com.melvonix.android.framework.harbour.HarbourRestClient
import com.melvonix.android.framework.volley.JsonRequestError
import java.util.ArrayList

class HarbourInstallationsController {
    interface SimpleListener {
        fun onComplete(error : Exception?)
    }

    interface ListListener<T> {
        fun onComplete(records : ArrayList<T>, error: Exception?)
    }

    // Singleton
    companion object {
        private var singleton: HarbourInstallationsController? = null
        /**
         * Only assigned inside shared(); being lateinit, it has no value until shared() has run
         * once.
         */
        private lateinit var context : Context

        /**
         * Creates the instance on the first call and returns that same instance afterwards; each
         * call also replaces the stored context with the application context, which outlives any
         * activity passed in.
         */
        fun shared(context: Context): HarbourInstallationsController {
            if (this.singleton == null)
                this.singleton = HarbourInstallationsController()

            // Always set the most recently passed-in context
            this.context = context.applicationContext

            return this.singleton!!
        }

    } // End singleton



    // Installation operations
    public fun createInstallation(context: Context, installation: Installation, listener: SimpleListener) {
        // The operation methods use their own context argument for the client, not the stored one.
        HarbourRestClient.shared(context)
            .createInstallation(context, installation, object : HarbourRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    listener.onComplete(error)
                }
            })
    } // End createInstallation()

    /**
     * The listener is optional here, so the request still runs with a null listener and its result
     * is simply dropped.
     */
    public fun updateInstallation(context: Context, installation: Installation, listener: SimpleListener?) {
        HarbourRestClient.shared(context)
            .updateInstallation(context, installation, object : HarbourRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    listener?.onComplete(error)
                }
            })
    } // End updateInstallation()

    public fun unlinkUserFromInstallation(context: Context, installation: Installation, listener: SimpleListener?) {
        HarbourRestClient.shared(context)
            .unlinkUserFromInstallation(context, installation, object : HarbourRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    listener?.onComplete(error)
                }
            })
    } // End unlinkUserFromInstallation()

    public fun fetchSubscriptionsForInstallation(context: Context, installation: Installation, listener: ListListener<Subscription>) {
        HarbourRestClient.shared(context)
            .fetchSubscriptionsForInstallation(context, installation, object: HarbourRestClient.ListRequestListener<Subscription> {
                override fun onComplete(list: ArrayList<Subscription>, error: JsonRequestError?) {
                    // The list is passed on as the client gives it, even when an error is also
                    // reported.
                    listener.onComplete(list, error)
                }
            })
    } // End fetchSubscriptionsForInstallation()

    public fun createSubscription(context: Context, subscription: Subscription, forInstallation: Installation, listener: SimpleListener?) {
        HarbourRestClient.shared(context)
            .createSubscription(context, subscription, forInstallation, object : HarbourRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    listener?.onComplete(error)
                }
            })
    } // End createSubscription()

} // End class
