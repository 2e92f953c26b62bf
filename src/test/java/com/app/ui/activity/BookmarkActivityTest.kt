/*
 * Drives the bookmark screen against the test database. One bookmark is stored for the first site,
 * then the activity is built and its banner, per-site tabs and bookmark row are checked. A tap on
 * the row must start the web screen with the site's title and the bookmark's address and category
 * id. The row's popup is then worked through Copy, Share and Delete in that order, and Delete
 * comes last because it empties the bookmark table.
 */
package com.app.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.altarel.estate.property.R
import com.app.AppTest
import com.app.room.entity.BookmarkInfo
import com.facebook.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BookmarkActivityTest : AppTest() {

    @Test
    fun savedBookmarksListPerSiteAndOpenCopyShareOrDelete() {
        val site = db.categoryDao().getAllCategory(true)[0]
        val url = "https://www.99acres.com/flat"
        // The empty title is what makes the row below show the "<Unknown>" placeholder.
        db.bookmarkDao().insert(BookmarkInfo().apply { category_id = site.category_id; title = ""; this.url = url })
        val activity = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        assertTrue(activity.findViewById<LinearLayout>(R.id.banner_container).getChildAt(0) is AdView)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs_main)
        // One tab per site, 19 in all, and the first tab carries the first site's title.
        assertEquals(19, tabs.tabCount)
        assertEquals("99acres", tabs.getTabAt(0)!!.text)

        val list = activity.findViewById<RecyclerView>(R.id.recycle_view_list)
        val row = list.getChildAt(0)
        assertEquals("<Unknown>", row.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(url, row.findViewById<TextView>(R.id.tv_url).text)
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, opened.component!!.className)
        // TITLE carries the site's title, not the bookmark's empty one.
        assertEquals("99acres", opened.getStringExtra("TITLE"))
        assertEquals(url, opened.getStringExtra("URL"))
        assertEquals(site.category_id, opened.getIntExtra("ID", -1))

        pickFromPopup(row.findViewById(R.id.iv_more), "Copy")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text)
        pickFromPopup(row.findViewById(R.id.iv_more), "Share")
        // Share starts a chooser through the application rather than the activity, so the
        // application's shadow is read; the wrapped intent holds the address as EXTRA_TEXT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(url, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        pickFromPopup(row.findViewById(R.id.iv_more), "Delete")
        assertEquals(0, db.bookmarkDao().countItems())
    }
}
