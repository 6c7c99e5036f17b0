/*
 * Calls the app's data controllers and a hand-built RequestBuilder request against the server that
 * StubServerRule runs. It then checks both what the listeners deliver and what the server has
 * recorded. Every call is asynchronous: its listener stores the result in a local variable, and
 * waitUntil blocks until that variable is set before the assertions run. One test stops the server
 * first to see how a failed connection is reported.
 */
package com.melvonix.android.samsungkato.data

import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.volley.RequestError
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.ReportDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.Report
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The data controllers against the stand-in server, through the app's own client.
 */
@RunWith(RobolectricTestRunner::class)
class DataApiTest {

    @get:Rule
    val stub = StubServerRule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun productsLoadWithFilterOrderAndPaging() {
        // null and -1 mark results the listener has not yet written.
        var page: List<Product>? = null
        var next = -1
        var total = -1
        // Published products whose code holds "IN": FS18-IN, AC12-IN, AC09-IN by capacity descending
        ProductDataController.loadProducts(context, RequestBuilder.CachePolicy.IGNORE_CACHE, searchText = "IN",
            order = listOf("nominal_capacity DESC"), offset = 0, limit = 2,
            listener = object : SamsungKatoRestClient.LoadListListener<Product> {
                override fun onComplete(list: List<Product>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    assertNull(error)
                    page = list; next = nextOffset; total = totalCount
                }
            })
        waitUntil { page != null }

        // With limit 2, only the first two of the three matches come back.
        assertEquals(listOf("FS18-IN", "AC12-IN"), page!!.map { it.code })
        // nextOffset points at the third match, where the next page would start.
        assertEquals(2, next)
        // totalCount counts every match, not just the ones in this page.
        assertEquals(3, total)
    }

    @Test
    fun createdReportIsStoredOnTheServer() {
        var done = false
        // The report's uuid is what links the server's record and the local lookup further down.
        val report = Report(description = "Indoor unit drips water")
        report.email = "user@example.com"
        ReportDataController.createReport(context, report, object : SamsungKatoRestClient.SimpleRequestListener {
            override fun onComplete(error: SamsungKatoError?) {
                assertNull(error)
                done = true
            }
        })
        waitUntil { done }

        // single throws if the server holds no record with this uuid or more than one, so a
        // duplicated post fails the test too.
        val stored = stub.server.records("reports").single { it.optString("uuid") == report.uuid.toString() }
        assertEquals("Indoor unit drips water", stored.optString("description"))
        assertEquals("Android", stored.optString("platform"))
        // After the call, the controller can also return the report by its uuid, and it equals the
        // one that was sent.
        assertEquals(report, ReportDataController.getReportByUuid(report.uuid))
    }

    @Test
    fun requestToAStoppedServerFailsWithNoConnection() {
        stub.server.stop()
        var failure: SamsungKatoError? = null
        // NETWORK_ONLY asks for the network answer only, so the stopped server is what the call
        // runs into.
        CountryDataController.loadCountries(context, RequestBuilder.CachePolicy.NETWORK_ONLY, listener = object : SamsungKatoRestClient.LoadListListener<Country> {
            override fun onComplete(list: List<Country>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                failure = error
            }
        })
        // The wait ends only on an error; a call that succeeds with no error would never satisfy
        // it.
        waitUntil { failure != null }

        assertEquals(SamsungKatoError.ErrorType.NO_CONNECTION, failure!!.errorType)
    }

    @Test
    fun requestExpectingTextSendsItsBody() {
        var answer: String? = null
        // Builds a POST to the reports path by hand, with one body field and a plain string
        // expected back.
        RequestBuilder(context, RequestBuilder.Method.POST).setPath(SamsungKatoRestClient.BASE_URL + "/data/reports")
            .putBody("description", "Outdoor unit rattles").expect(RequestBuilder.ResponseType.STRING)
            .setResponseListener(object : RequestBuilder.OnResponseListener<String> {
                // Both branches set answer, so the wait ends on success or failure alike; the
                // outcome is judged from the server's records instead.
                override fun onSuccess(response: String, fromCache: Boolean) { answer = response }
                override fun onError(error: RequestError) { answer = error.toString() }
            })
            .dispatchIn(SamsungKatoRestClient.shared(context).requestQueue)
        waitUntil { answer != null }

        assertTrue(stub.server.records("reports").any { it.optString("description") == "Outdoor unit rattles" })
    }
}
