/*
 * Lists saved bookmarks in tabs, one page per category. onCreate sets the layout, banner ad, an
 * interstitial ad helper and the toolbar. onPostCreate reads the categories from the Room database
 * and hands them to a pager whose pages the tab strip mirrors. The interstitial helper is released
 * on destroy.
 */
package com.app.ui.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.app.helper.InterstitialAdUtil
import com.app.room.AppDataBase
import com.app.ui.adapter.BookmarkPagerAdapter
import com.altarel.estate.property.R

class BookmarkActivity : BaseActivity() {

    var interstitialAdUtil: InterstitialAdUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark)

        // Called after setContentView so the banner container already exists in the layout.
        adBannerView(getString(R.string.bannerid_bookmark))
        interstitialAdUtil = InterstitialAdUtil(baseContext, getString(R.string.insid_bookmark), true)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = "Saved Bookmarks"
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val categories = AppDataBase.getAppDatabase(baseContext).categoryDao().getAllCategory(true)

        findViewById<ViewPager>(R.id.view_pager).adapter = BookmarkPagerAdapter(supportFragmentManager, categories)
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to follow the
        // adapter assignment above.
        findViewById<TabLayout>(R.id.tabs_main).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
    }

    override fun onDestroy() {
        try {
            // Any failure here, including the helper being null, is swallowed so super.onDestroy
            // always runs.
            interstitialAdUtil!!.onDestroy()
        } catch (e: Exception) {
        }

        super.onDestroy()
    }
}
