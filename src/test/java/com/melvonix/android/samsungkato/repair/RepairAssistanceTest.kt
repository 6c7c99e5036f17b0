/*
 * Drives the home screen's product search from start to finish. The @Before stores language and
 * country and empties the repair search history. The test types a product code, waits for the
 * single match and opens it, then clears the query and expects that unit back as the only history
 * row. The final count of exactly one row depends on the history starting empty.
 */
package com.melvonix.android.samsungkato.repair

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.ProductNavigationActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.controller.SearchCacheController
import com.melvonix.android.samsungkato.product.ProductActivity
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.texts
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The repair tab of the home screen: a product code search lists the matching units, and an
 * opened unit is kept in the recent searches.
 */
@RunWith(RobolectricTestRunner::class)
class RepairAssistanceTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun newUser() {
        // Language and country are stored on the installation before any activity is built, so the
        // home screen opens already set to them.
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "MY")
        SearchCacheController.clearSearchHistory(app, SearchCacheController.HistoryType.REPAIR_PRODUCTS)
    }

    @Test
    fun productSearchListsMatchesAndRemembersTheOpenedOne() {
        val home = Robolectric.buildActivity(ProductNavigationActivity::class.java).setup().get()
        settle()
        val recyclerView = home.findViewById<BaseRecyclerView>(R.id.productsRecyclerView)

        val searchItem = home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionSearch)
        searchItem.expandActionView()
        val searchView = searchItem.actionView as SearchView
        // Passing true makes setQuery submit the text, not only place it in the field.
        searchView.setQuery("AC12", true)
        // The server is asked once the typing has paused for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // "AC12" must give exactly one match, and that row's texts must include the unit code
        // AC12-IN.
        waitUntil { recyclerView.adapter!!.itemCount == 1 }
        settle()
        assertTrue("AC12-IN" in texts(recyclerView.findViewHolderForAdapterPosition(0)!!.itemView))

        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the started intent instead of launching it, so only its target
        // component is checked.
        assertEquals(ProductActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // With the search cleared, the opened unit shows among the recent searches.
        searchView.setQuery("", false)
        settle()
        // A visible searchHistoryBar shows that the list now holds history rather than results;
        // its one row must be the unit clicked above.
        assertEquals(View.VISIBLE, home.findViewById<LinearLayout>(R.id.searchHistoryBar).visibility)
        assertEquals(1, recyclerView.adapter!!.itemCount)
        assertTrue("AC12-IN" in texts(recyclerView.findViewHolderForAdapterPosition(0)!!.itemView))
    }
}
