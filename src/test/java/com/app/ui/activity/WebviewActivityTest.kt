/*
 * Covers the screens built on WebViewSuite: the web screen opened from home, the screen reached by
 * an outside link, and the privacy and about screens opened from the drawer. Each test reads the
 * suite's WebView through its Robolectric shadow to see what was loaded, reloaded or navigated.
 * assertBackWalksHistory seeds two history entries, so the first back press goes back inside the
 * page and the second finishes the activity. shared reads the address that a Share chooser
 * carries.
 */
package com.app.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.design.widget.NavigationView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.altarel.estate.property.R
import com.app.AppTest
import com.app.helper.Const
import com.asksira.webviewsuite.WebViewSuite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class WebviewActivityTest : AppTest() {

    private fun suite(activity: BaseActivity) = activity.findViewById<WebViewSuite>(R.id.webViewSuite)

    /** Follows a link on the page, then goes back twice: once in the page's history, once out. */
    private fun assertBackWalksHistory(activity: BaseActivity) {
        val web = suite(activity).webView
        // Two entries make canGoBack true. The first back press then steps back once, leaving no
        // earlier entry, so the second press leaves the screen.
        shadowOf(web).pushEntryToHistory(web.url)
        shadowOf(web).pushEntryToHistory("https://www.example.com/next")
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun shared(activity: BaseActivity) =
        shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun webPageLoadsReloadsAndBookmarksTheCurrentUrl() {
        val intent = Intent(app, WebviewActivity::class.java)
            .putExtra("TITLE", "Housing").putExtra("URL", "www.example.com/a").putExtra("ID", 3)
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val web = suite(activity).webView
        assertEquals("https://www.example.com/a", shadowOf(web).lastLoadedUrl)
        assertEquals("Housing", activity.supportActionBar!!.title)

        // Child 1 is the progress bar, because the suite adds the WebView first.
        val progress = suite(activity).getChildAt(1)
        // Page start must show the progress bar and page finish must hide it, driven through the
        // WebViewClient that the screen installed.
        shadowOf(web).webViewClient.onPageStarted(web, web.url, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        assertEquals(View.GONE, progress.visibility)
        activity.findViewById<View>(R.id.btn_referesh).performClick()
        activity.findViewById<View>(R.id.btn_try_again).performClick()
        // Refresh and try again each reload once: two reloads in all.
        assertEquals(2, shadowOf(web).reloadInvocations)

        shadowOf(activity).clickMenuItem(R.id.action_bookmark)
        val dialog = latestDialog()
        // The bookmark dialog's text field is found by its type.
        findFirst(dialog.window!!.decorView, EditText::class.java)!!.setText("Flats")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Room's LiveData computes its value only while it is observed, so an empty observer is
        // attached before reading. 3 is the ID extra passed in.
        val saved = db.bookmarkDao().loadAll(3).apply { observeForever {} }.value!!.single()
        assertEquals("Flats", saved.title)
        assertEquals("https://www.example.com/a", saved.url)

        shadowOf(activity).clickMenuItem(R.id.action_share)
        assertEquals("https://www.example.com/a", shared(activity))
        assertBackWalksHistory(activity)
    }

    @Test
    fun linkFromOutsideReachesHomeAndOpensInActionView() {
        val link = Uri.parse("https://www.example.com/news")
        // Limiting the intent to this app's package makes resolution choose among its own
        // activities only.
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(HomeActivity::class.java.name, handler)

        val home = Robolectric.buildActivity(HomeActivity::class.java, view).setup().get()
        val forwarded = shadowOf(home).nextStartedActivity
        // Home does not show the link itself; it forwards it to ActionViewActivity.
        assertEquals(ActionViewActivity::class.java.name, forwarded.component!!.className)
        val activity = Robolectric.buildActivity(ActionViewActivity::class.java, forwarded).setup().get()
        val web = suite(activity).webView
        assertEquals(link.toString(), shadowOf(web).lastLoadedUrl)

        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(200))
        shadowOf(web).webViewClient.onPageFinished(web, link.toString())
        // Once the page finishes, the action bar takes the page's title.
        assertEquals(web.title, activity.supportActionBar!!.title)
        shadowOf(activity).clickMenuItem(R.id.action_share)
        assertEquals(link.toString(), shared(activity))
        assertBackWalksHistory(activity)
    }

    /** Picks a drawer item on the home screen and opens the screen it starts. */
    private fun <T : BaseActivity> fromDrawer(item: Int, type: Class<T>): T {
        // A fresh home screen on each call, so the next started intent is the one this item
        // caused.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        return Robolectric.buildActivity(type, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun privacyPolicyLoadsItsPageWithoutRefresh() {
        val privacy = fromDrawer(R.id.action_privacy, PrivacyPolicyActivity::class.java)
        assertEquals(Const.PRIVACY_URL, shadowOf(suite(privacy).webView).lastLoadedUrl)
        // The privacy screen hides the refresh button.
        assertEquals(View.GONE, privacy.findViewById<View>(R.id.btn_referesh).visibility)
        assertBackWalksHistory(privacy)
    }

    @Test
    fun aboutUsShowsTheVersionAndGoesBack() {
        val about = fromDrawer(R.id.action_abous_us, AboutUsActivity::class.java)
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.tv_version).text)
        // The up button finishes the screen.
        shadowOf(about).clickMenuItem(android.R.id.home)
        assertTrue(about.isFinishing)
    }
}
