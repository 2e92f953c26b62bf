/*
 * Exercises the home screen: the site grid, the drawer and toolbar menus, back handling, the rate
 * prompt, the store update check and the ads. The controller and activity are built lazily, so the
 * first read of either runs setup, and state a test needs during setup, such as ad fill, must be
 * set before that read. Tests that reopen the screen call leaveAndReturn on the same controller
 * and count dialogs through ShadowDialog. The update test serves a store page from a local
 * HttpServer and sets the store_url system property to its address.
 */
package com.app.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.altarel.estate.property.R
import com.app.AppTest
import com.app.Config.DataUtil
import com.app.helper.CheckNewAppVersion
import com.app.helper.Const
import com.app.ui.adapter.ItemAdapter
import com.facebook.ads.AdView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.time.Duration

class HomeActivityTest : AppTest() {

    /**
     * Lazy, so setup runs on the first read of controller or activity, after anything the test
     * changed before that read.
     */
    private val controller by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup() }
    private val activity by lazy { controller.get() }

    @Test
    fun gridShowsActiveSitesByTitleAndOpensTheTappedOne() {
        val grid = activity.findViewById<RecyclerView>(R.id.recycle_view)
        // The grid lists the sites sorted by title, so the adapter's titles must equal DataUtil's
        // titles after sorting.
        assertEquals(DataUtil.getAllItems().map { it.title }.sorted(), (grid.adapter as ItemAdapter).arrayList.map { it.title })

        val tile = grid.getChildAt(0)
        assertEquals("99acres", tile.findViewById<TextView>(R.id.tv_title).text)
        // createdFromResId tells which drawable resource the tile's icon was made from.
        assertEquals(R.drawable.a_ac99, shadowOf(tile.findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId)
        tile.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, opened.component!!.className)
        assertEquals("99acres", opened.getStringExtra("TITLE"))
        assertEquals("https://www.99acres.com/", opened.getStringExtra("URL"))
        // ID is the category id of the first site in the database, the same site that the first
        // tile shows.
        assertEquals(db.categoryDao().getAllCategory(true)[0].category_id, opened.getIntExtra("ID", -1))
    }

    @Test
    fun drawerAndToolbarMenuOpenTheirScreensAndBackClosesTheDrawerFirst() {
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Runs one drawer item and returns the intent it started, so each check below consumes
        // exactly one started activity, in order.
        fun pick(id: Int): Intent {
            menu.performIdentifierAction(id, 0)
            return shadowOf(activity).nextStartedActivity
        }
        fun store(page: String) = Uri.parse(page)
        assertEquals(Intent.ACTION_CHOOSER, pick(R.id.action_share).action)
        assertEquals(BookmarkActivity::class.java.name, pick(R.id.action_bookmark).component!!.className)
        assertEquals(AboutUsActivity::class.java.name, pick(R.id.action_abous_us).component!!.className)
        assertEquals(PrivacyPolicyActivity::class.java.name, pick(R.id.action_privacy).component!!.className)
        assertEquals(SettingActivity::class.java.name, pick(R.id.action_setting).component!!.className)
        assertEquals(store(activity.getString(R.string.like_us_url)), pick(R.id.action_like_us).data)
        // Rate us opens the store page for this app: the store_url string with the package name
        // appended.
        assertEquals(store(activity.getString(R.string.store_url) + activity.packageName), pick(R.id.action_rate_us).data)
        assertEquals(store(activity.getString(R.string.more_apps_url)), pick(R.id.action_more_app).data)
        // About app starts no activity; it shows a dialog whose message is Const.APP_INFO.
        menu.performIdentifierAction(R.id.action_abous_app, 0)
        assertEquals(Const.APP_INFO, latestDialog().findViewById<TextView>(android.R.id.message)!!.text)

        // The toolbar's bookmark item opens the same screen as the drawer's.
        shadowOf(activity).clickMenuItem(R.id.action_bookmark1)
        assertEquals(BookmarkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the drawer is fully open before the first back press.
        drawer.openDrawer(GravityCompat.START, false)
        idle()
        activity.onBackPressed()
        // The drawer slides while it is drawn, which Robolectric does not do by itself.
        repeat(60) {
            // Sixty rounds of 16 ms give the closing slide about a second of frames.
            drawer.computeScroll()
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(16))
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The first back press only closed the drawer; the second, with the drawer shut, finishes
        // the activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateDialogShowsOnceLaunchesAndDaysAddUpAndKeepsTheAnswer() {
        // Reading activity here builds it, so the first launch has already happened before the
        // stored values are changed.
        val prefs = activity.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
        controller.leaveAndReturn()
        // With the launch count and install date left from a fresh start, a return brings no rate
        // dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        // An install date eight days back and nine recorded launches make the next return bring
        // the dialog.
        prefs.edit().putLong("rta_install_date", System.currentTimeMillis() - Duration.ofDays(8).toMillis())
            .putInt("rta_launch_times", 9).commit()
        controller.leaveAndReturn()
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        // The neutral button resets the launch count to 0, so the count must build up again before
        // the next prompt.
        assertEquals(0, prefs.getInt("rta_launch_times", 0))

        prefs.edit().putLong("rta_install_date", System.currentTimeMillis() - Duration.ofDays(8).toMillis())
            .putInt("rta_launch_times", 9).commit()
        controller.leaveAndReturn()
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        controller.leaveAndReturn()
        // Two dialogs in all: one answered with neutral and one with negative. The return after
        // the negative answer adds none.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun updateAlertShowsWhenTheStoreHasANewerVersionUntilPutOffForTheDay() {
        val asked = mutableListOf<String>()
        // Port 0 lets the system choose a free port, which is read back through
        // store.address.port.
        val store = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        store.createContext("/") { exchange ->
            asked.add(exchange.requestURI.toString())
            // The page gives 1.2 after the Current Version label, and the first return is expected
            // to show an update alert for it.
            val page = "<div>Current Version</div><span class=\"htlgb\"><div><span class=\"htlgb\">1.2</span></div></span>".toByteArray()
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        store.start()
        try {
            // The trailing id= is completed with the package name, as the first recorded request
            // shows.
            System.setProperty("store_url", "http://127.0.0.1:${store.address.port}/details?id=")
            controller.leaveAndReturn()
            waitFor { ShadowDialog.getShownDialogs().isNotEmpty() }
            assertEquals("/details?id=com.altarel.estate.property", asked[0])
            val alert = latestDialog()
            assertTrue(alert.isShowing)
            // The negative button puts the alert off for the day, and after that showUpdateAlert
            // answers false.
            alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
            assertFalse(CheckNewAppVersion.showUpdateAlert(activity))

            controller.leaveAndReturn()
            // The store is still asked on the second return; only the alert is held back.
            waitFor { asked.size == 2 }
            // The sleep and idle give a reply to that request time to reach the main thread, so a
            // late alert would show up in the count.
            Thread.sleep(100)
            idle()
            assertEquals(1, ShadowDialog.getShownDialogs().size)
        } finally {
            // Stopping with no delay frees the port even when an assertion above fails.
            store.stop(0)
        }
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, and idles the main looper
     * before each try. On timeout it returns quietly and leaves the failure to the next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun bannerShowsAndInterstitialRetriesThreeTimesWithoutFill() {
        assertTrue(activity.findViewById<LinearLayout>(R.id.banner_container).getChildAt(0) is AdView)
        // With no fill, four failures are logged: the first load plus three retries. No ad ends up
        // loaded.
        assertEquals(4, ShadowLog.getLogsForTag("InterstitialAd").count { it.msg.startsWith("Interstitial ad failed") })
        assertFalse(activity.interstitialAdUtil!!.isAdLoaded)
    }

    @Test
    fun interstitialShowsOnLoadReloadsOnceAndShowsLaterOnDemand() {
        // Set before activity is first read, so the loads made during setup already fill.
        com.facebook.ads.AudienceNetworkAds.setFill(true)
        fun logged(start: String) = ShadowLog.getLogsForTag("InterstitialAd").count { it.msg.startsWith(start) }
        val ads = activity.interstitialAdUtil!!
        // Counts run from setup. One display and two loads mean the first fill was shown at once
        // and a second load followed.
        assertEquals(1, logged("Interstitial ad displayed"))
        assertEquals(2, logged("Interstitial ad is loaded"))

        // Nothing new is displayed until the one-second delay has passed on the main looper.
        ads.showAdWithDelay(1000)
        idle()
        assertEquals(1, logged("Interstitial ad displayed"))
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals(2, logged("Interstitial ad dismissed"))
        // The second dismissal is not followed by another load, so loads stay at 2.
        assertEquals(2, logged("Interstitial ad is loaded"))
        ads.displayAd()
        idle()
        assertEquals(2, logged("Interstitial ad displayed"))
    }
}
