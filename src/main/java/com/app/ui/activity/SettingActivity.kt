/*
 * Settings screen that shows its tabs through SettingPagerAdapter in a ViewPager, with a banner ad
 * and an up button that finishes it. As an OnItemClickListener for CategoryInfo, it writes a
 * clicked category straight back to Room. HomeActivity observes the category query through
 * LiveData, so rows updated here refresh its grid.
 */
package com.app.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View

import com.app.helper.OnItemClickListener
import com.app.room.AppDataBase
import com.app.room.entity.CategoryInfo
import com.app.ui.adapter.SettingPagerAdapter
import com.altarel.estate.property.R
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), OnItemClickListener<CategoryInfo> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // Add back button to action bar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true);
        supportActionBar?.setTitle("Settings")
        this.adBannerView(getString(R.string.bannerid_setting))
    }

    override fun onClick(view: View, t: CategoryInfo) {
        // The whole entity is passed to the DAO's update, so every changed field of the clicked
        // row is persisted in one call.
        AppDataBase.getAppDatabase(baseContext).categoryDao().update(t)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Set up the ViewPager with the sections adapter.
        view_pager.adapter = SettingPagerAdapter(supportFragmentManager)
        // The tab strip reads its labels from the adapter's page titles and stays in sync with
        // swipes in the pager.
        tabs_main.setupWithViewPager(view_pager)

    }

}
