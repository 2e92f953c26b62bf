/*
 * Shows a grid of categories loaded from the Room database, opens a web view for a tapped
 * category, and hosts a navigation drawer that links to bookmarks, settings, sharing, rating and
 * other screens. onCreate builds the toolbar, the drawer toggle, the banner and the interstitial
 * ad helper. onPostCreate binds the grid to a LiveData query, so the adapter is rebuilt whenever
 * the category rows change, and it hands any incoming data intent on to ActionViewActivity. The
 * drawer and toggle fields are set in onCreate and must exist before the later callbacks use them.
 */
package com.app.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.app.helper.CheckNewAppVersion
import com.app.helper.Const
import com.app.helper.InterstitialAdUtil
import com.app.helper.ItemOffsetDecoration
import com.app.helper.OnItemClickListener
import com.app.helper.RateThisApp
import com.app.helper.Utility
import com.app.room.AppDataBase
import com.app.room.entity.CategoryInfo
import com.app.ui.adapter.ItemAdapter
import com.altarel.estate.property.R
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener , OnItemClickListener<CategoryInfo>{
    private lateinit var drawer: DrawerLayout
    // Links the drawer to the toolbar's navigation icon; both fields are lateinit, so
    // onBackPressed or onConfigurationChanged running before onCreate would throw
    // UninitializedPropertyAccessException.
    private lateinit var  toggle: ActionBarDrawerToggle
    // Created in onCreate and released in onDestroy; it stays nullable so onDestroy can tolerate
    // it being absent.
    var interstitialAdUtil: InterstitialAdUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        this.adBannerView(getString(R.string.bannerid))
        this.interstitialAdUtil =  InterstitialAdUtil(baseContext,getString(R.string.insid_home),true)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // If the layout has no toolbar, no support action bar is set, the safe calls below do
        // nothing, and the toggle receives a null toolbar.
        toolbar?.let { (setSupportActionBar(toolbar)) }
        drawer = findViewById(R.id.drawer_layout)
        toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // Registering the toggle as a listener lets its indicator follow the drawer as the drawer
        // slides open or closed.
        drawer.addDrawerListener(toggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Replaces the default up arrow with the hamburger drawable, so the home button reads as a
        // drawer opener.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_hamburg)
        supportActionBar?.setIcon(R.drawable.toobar_logo);
        supportActionBar?.setHomeButtonEnabled(true);
        supportActionBar?.setTitle(getString(R.string.app_name_short));

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        recycle_view.setHasFixedSize(true)
        // The column count comes from Utility.calculateNoOfColumns, given the context and 144, so
        // the grid width adapts to the screen.
        recycle_view.setLayoutManager(GridLayoutManager(baseContext, Utility.calculateNoOfColumns (baseContext,144)))
        recycle_view.addItemDecoration(ItemOffsetDecoration(this.baseContext,R.dimen.item_margin))
        recycle_view.setHasFixedSize(true)


        // The query is observed with this activity as lifecycle owner, so updates arrive only
        // while it is started. Each emission builds a fresh ItemAdapter over the whole list, and
        // the t!! throws if the LiveData ever emits null.
        AppDataBase.getAppDatabase(baseContext).categoryDao().loadAll(true).observe(this, object: Observer<List<CategoryInfo>>{
            override fun onChanged(t: List<CategoryInfo>?) {
                recycle_view.adapter=ItemAdapter(t!!,baseContext,this@HomeActivity)
            }
        })

            // When the activity is launched with a data URI, the same intent is retargeted to
            // ActionViewActivity by changing its class and started again, with its extras kept.
            // HomeActivity stays underneath it in the back stack.
            var data =intent?.data
                 if(data!= null){
                     intent.setClass(baseContext, ActionViewActivity::class.java)
                     startActivity(intent)
                 }



    }

    // The extras are read back by the keys "TITLE", "URL" and "ID", so renaming a key here breaks
    // the receiving screen.
    override fun onClick(view: View, t: CategoryInfo) {
        var intent =  Intent(baseContext,WebviewActivity::class.java)
        intent.putExtra("TITLE",t.title)
        intent.putExtra("URL",t.url)
        intent.putExtra("ID",t.category_id)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return super.onCreateOptionsMenu(menu)
       }


    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        // Aligns the toolbar indicator with the drawer's current open or closed state.
        toggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Forwarding the new configuration lets the toggle refresh its indicator resources.
        toggle.onConfigurationChanged(newConfig)
    }


    override fun onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share  -> Utility.shareApp(this)
            R.id.action_bookmark  -> startActivity(Intent(this, BookmarkActivity::class.java))
            R.id.action_abous_us -> startActivity(Intent(this, AboutUsActivity::class.java))
            R.id.action_privacy -> startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            R.id.action_setting -> startActivity(Intent(this, SettingActivity::class.java))
            R.id.action_like_us -> Utility.likeUsApp(this)
            R.id.action_rate_us -> Utility.rateUsApp(this)
            R.id.action_more_app -> Utility.moreApps(this)
            R.id.action_abous_app -> showInformationDialog()
        }

        // The drawer is closed after every selection, including ids that match no branch, and
        // returning true marks the item as handled.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the toolbar bookmark item is handled here; the call to super still runs and
            // decides the return value.
            R.id.action_bookmark1  -> startActivity(Intent(this, BookmarkActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    // onRestart runs only when the activity returns from the stopped state, for example after the
    // web view closes. The rating prompt and the version check are therefore skipped on the first
    // launch.
    override fun onRestart() {
        super.onRestart()
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
        this.checkNewAppVersion()
    }


    /**
     *  Check new app version
     */
     private fun checkNewAppVersion(){

        // The version check finishes asynchronously, so the callback returns early if the activity
        // has been destroyed before it shows a dialog. An alert appears only when a newer version
        // exists and CheckNewAppVersion.showUpdateAlert allows it for this context.
        CheckNewAppVersion(this.applicationContext).setOnTaskCompleteListener(object : CheckNewAppVersion.ITaskComplete {

            override fun onTaskComplete(result: CheckNewAppVersion.Result) {
                if (isDestroyed)
                    return
                if (result.hasNewVersion() && CheckNewAppVersion.showUpdateAlert(baseContext)) {
                    CheckNewAppVersion.showUpdateAppAlert(this@HomeActivity)
                }
            }

        }).execute()

    }



    fun showInformationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("About App")
        // The body text comes from Const.APP_INFO; the single OK button only dismisses the dialog.
        builder.setMessage(Const.APP_INFO)
        builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    override fun onDestroy() {
        try {
            // If the helper is null, the !! throws and the catch swallows it, as it does any error
            // from ad cleanup, so super.onDestroy always runs.
            this.interstitialAdUtil!!.onDestroy()
        }catch (ex :Exception){

        }

        super.onDestroy()
    }
}
