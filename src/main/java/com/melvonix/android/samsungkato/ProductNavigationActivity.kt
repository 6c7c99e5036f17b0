/*
 * Hosts one content fragment at a time under a toolbar, chosen by bottom navigation. The selection
 * listener maps the menu item to a FragmentToNavigate, builds that fragment with the
 * installation's country code and swaps it into the container. On the first launch a tab is
 * selected in code, which runs the same listener. The toolbar's support action swaps in the
 * support menu without touching the bottom bar.
 */
package com.melvonix.android.samsungkato

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.calculate.CalculatorFragment
import com.melvonix.android.samsungkato.data.userCountryCode
import com.melvonix.android.samsungkato.producttype.ProductTypesListFragment
import com.melvonix.android.samsungkato.repair.RepairAssistanceFragment
import com.melvonix.android.samsungkato.servicecenter.ServiceCentersListFragment
import com.melvonix.android.samsungkato.support.SupportMenuFragment
import com.melvonix.android.samsungkato.visuallanding.FragmentToNavigate
import com.melvonix.android.samsungkato.visuallanding.VisualLandingMenuFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The home screen: a bottom navigation over repair assistance, the calculator, product types and
 * service centres, opening on the tab named by the "fragmentToNavigate" extra (repair when there
 * is none), with a toolbar action that shows the support menu.
 */
class ProductNavigationActivity : BaseActivity() {

    //region BaseActivity Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_navigation)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val navigationView = findViewById<BottomNavigationView>(R.id.navigationView)
        // Returning false for an item that has no FragmentToNavigate leaves the bottom bar's
        // selection unchanged.
        navigationView.setOnItemSelectedListener { item ->
            val fragmentToNavigate = FragmentToNavigate.values().firstOrNull { it.getNavigationMenuId() == item.itemId }
            fragmentToNavigate?.let { showFragment(it) }
            fragmentToNavigate != null
        }

        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // The cast yields null when the extra is missing or of another type, and that falls
            // back to the repair tab.
            val fragmentToNavigate = intent.getSerializableExtra(VisualLandingMenuFragment.EXTRA_FRAGMENT_TO_NAVIGATE) as? FragmentToNavigate
            // Setting selectedItemId runs the listener above, which shows the fragment and sets
            // the title.
            navigationView.selectedItemId = (fragmentToNavigate ?: FragmentToNavigate.REPAIR).getNavigationMenuId()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_product_navigation, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The support fragment replaces the tab's fragment, but the bottom bar keeps its previous
        // selection.
        if (item.itemId == R.id.actionSupport) {
            title = getString(R.string.title_support_menu)
            replaceContent(SupportMenuFragment.newInstance())
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    //endregion

    //region Navigation

    private fun showFragment(fragmentToNavigate: FragmentToNavigate) {
        // The country code is read on every switch, so each newly built fragment gets the current
        // value.
        val countryCode = Installation.current(this).userCountryCode(this)
        // The when is an exhaustive expression over FragmentToNavigate, so a new value will not
        // compile until it has a branch here.
        val fragment = when (fragmentToNavigate) {
            FragmentToNavigate.REPAIR -> RepairAssistanceFragment.newInstance(countryCode)
            FragmentToNavigate.CALCULATE -> CalculatorFragment.newInstance()
            FragmentToNavigate.PRODUCT -> ProductTypesListFragment.newInstance(countryCode)
            FragmentToNavigate.SERVICE_CENTER -> ServiceCentersListFragment.newInstance(countryCode)
        }

        title = getString(fragmentToNavigate.getTitleResourceId())
        replaceContent(fragment)
    }

    private fun replaceContent(fragment: Fragment) {
        // replace removes whatever fragment is in the container and tags the new one with its
        // class name. The commit runs asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(findViewById<FrameLayout>(R.id.contentContainer).id, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    //endregion

    companion object {
        /**
         * Carries no tab extra, so the screen opens on the repair tab.
         */
        fun newLaunchIntent(context: Context): Intent = Intent(context, ProductNavigationActivity::class.java)
    }
}
