/*
 * Wraps the Orchestra REST client's installation and subscription calls behind one process-wide
 * controller with simpler callbacks. Callers get the instance through shared, which creates it on
 * first use and records the application context on every call. Each operation asks
 * OrchestraRestClient.shared for the client using the context passed to that operation and
 * forwards the request. It also wraps the caller's listener in the client's listener type, so the
 * reported JsonRequestError reaches the caller typed as a plain Exception. No request state is
 * kept here between calls.
 */
package com.melvonix.android.framework.orchestra.installation

import android.content.Context
import com.melvonix.android.framework.orchestra.OrchestraRestClient
import com.melvonix.android.framework.volley.JsonRequestError
import java.util.ArrayList
import org.json.JSONException

@Deprecated("Use HarbourInstallationsController from com.melvonix.android.framework.harbour package instead.")
class InstallationsController {

    companion object {

        private var singleton : InstallationsController? = null

        private var context : Context? = null

        /**
         * Creates the instance lazily, so repeated calls return the same object. Each call
         * overwrites the stored context with the application context of the latest argument, so a
         * short-lived context such as an Activity is not held.
         */
        fun shared(context: Context): InstallationsController {
            if(singleton == null) {
                singleton = InstallationsController()
            }
            InstallationsController.context = context.applicationContext
            return singleton!!
        }
    }

    interface SimpleListener {
        fun onComplete(error: java.lang.Exception?)
    }

    interface ListListener<T> {
        fun onComplete(records: ArrayList<T>, error: Exception?)
    }


    /**
     * Declared for Java callers; this method builds no JSON itself, so any such exception comes
     * from the client call it makes.
     */
    @Throws(JSONException::class)
    fun createInstallation(context: Context, installation: Installation, listener: SimpleListener) {
        OrchestraRestClient.shared(context)
            .createInstallation(context, installation, object : OrchestraRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    // The client's error is passed on unchanged, only seen through the wider
                    // Exception type; a null error stays null.
                    listener.onComplete(error)
                }
            })
    }

    @Throws(JSONException::class)
    fun updateInstallation(context: Context, installation: Installation, listener: SimpleListener?) {
        OrchestraRestClient.shared(context)
            .updateInstallation(context, installation, object : OrchestraRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    // Because of the ?. call, a null listener still sends the update but drops its
                    // outcome.
                    listener?.onComplete(error)
                }
            })
    }

    fun unlinkUserFromInstallation(context: Context, installation: Installation, listener: SimpleListener?) {
        OrchestraRestClient.shared(context)
            .unlinkUserFromInstallation(context, installation, object : OrchestraRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    listener?.onComplete(error)
                }
            })
    }

    fun fetchSubscriptionsForInstallation(
        context: Context, installation: Installation, listener: ListListener<Subscription>) {
        OrchestraRestClient.shared(context)
            .fetchSubscriptionsForInstallation(context, installation, object : OrchestraRestClient.ListRequestListener<Subscription> {
                override fun onComplete(
                    subscriptions: ArrayList<Subscription>,
                    error: JsonRequestError?
                ) {
                    // The list and error are forwarded exactly as the client reports them, with no
                    // filtering or copying here.
                    listener.onComplete(subscriptions, error)
                }
            })
    }

    fun createSubscription(
        context: Context, subscription: Subscription, forInstallation: Installation, listener:
    SimpleListener?) {
        OrchestraRestClient.shared(context)
            .createSubscription(context, subscription, forInstallation, object : OrchestraRestClient.SimpleRequestListener {
                override fun onComplete(error: JsonRequestError?) {
                    // As with update and unlink, the listener is optional here, while create and
                    // fetch require one.
                    listener?.onComplete(error)
                }
            })
    }
}
