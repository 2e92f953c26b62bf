/*
 * Checks the settings screen's two tabs against the database and the other screens. Unticking a
 * default site must remove it from the home grid and the bookmark tabs, and ticking it again must
 * bring it back. A site added on the custom tab must open from home and must then be deletable.
 * homeGrid and bookmarkTabs build a fresh activity on each call, so they read whatever the
 * database holds at that moment, and row forces the list to bind a position so that its view can
 * be found.
 */
package com.app.ui.activity

import android.content.DialogInterface
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.altarel.estate.property.R
import com.app.AppTest
import com.app.ui.adapter.ItemAdapter
import com.app.ui.fragment.CustomFragment
import com.app.ui.fragment.requireView
import com.facebook.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SettingActivityTest : AppTest() {

    private val activity by lazy { Robolectric.buildActivity(SettingActivity::class.java).setup().get() }

    private fun homeGrid() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        .findViewById<RecyclerView>(R.id.recycle_view)

    private fun homeTitles() = (homeGrid().adapter as ItemAdapter).arrayList.map { it.title }

    private fun bookmarkTabs() = Robolectric.buildActivity(BookmarkActivity::class.java).setup().get()
        .findViewById<TabLayout>(R.id.tabs_main).tabCount

    private fun RecyclerView.row(position: Int): View {
        // scrollToPosition only asks for a layout. Measuring and laying out again at the current
        // size binds the target row, so its holder can be found.
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun defaultTabHidesAndShowsSitesAndKeepsIt() {
        assertTrue(activity.findViewById<LinearLayout>(R.id.banner_container).getChildAt(0) is AdView)
        val list = activity.findViewById<RecyclerView>(R.id.recycle_view_list)
        // One row per default site: 19.
        assertEquals(19, list.adapter!!.itemCount)
        val first = list.row(0)
        assertEquals("99acres", first.findViewById<TextView>(R.id.tv_title).text)
        // The first row is the site with category id 1, and this click makes it inactive.
        first.findViewById<CheckBox>(R.id.btn_chk).performClick()

        assertFalse(db.categoryDao().getCategory(1).isActive)
        // Scrolling binds the unticked row's view to other sites, which must not tick it again.
        repeat(18) { list.scrollBy(0, 40) }
        assertFalse(db.categoryDao().getCategory(1).isActive)
        assertFalse(homeTitles().contains("99acres"))
        // With one of the 19 sites hidden, the bookmark screen has 18 tabs.
        assertEquals(18, bookmarkTabs())

        // Ticking the box again brings the site back to the home grid.
        list.row(0).findViewById<CheckBox>(R.id.btn_chk).performClick()
        assertTrue(homeTitles().contains("99acres"))
    }

    @Test
    fun customTabAddsASiteThatOpensFromHomeAndDeletesIt() {
        // Tab 1 holds the CustomFragment that is looked up below.
        activity.findViewById<TabLayout>(R.id.tabs_main).getTabAt(1)!!.select()
        idle()
        val custom = activity.supportFragmentManager.fragments.filterIsInstance<CustomFragment>().single().requireView()
        custom.findViewById<View>(R.id.btn_add).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.et_title)!!.setText("Acme Homes")
        dialog.findViewById<EditText>(R.id.et_url)!!.setText("https://acme.example.com/")
        // The positive button saves a site from the title and address fields.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        val added = db.categoryDao().getAllCategory(true).single { it.title == "Acme Homes" }
        // A site added by hand is not a default one.
        assertFalse(added.isDefault)
        val list = custom.findViewById<RecyclerView>(R.id.recycle_view_list)
        // The Custom tab lists the added site alone, not the default ones.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("https://acme.example.com/", list.row(0).findViewById<TextView>(R.id.tv_url).text)

        val grid = homeGrid()
        // Home sorts tiles by title, which places the added site at position 1 here.
        val tile = grid.getChildAt(1)
        assertEquals("Acme Homes", tile.findViewById<TextView>(R.id.tv_title).text)
        // An added site has no icon of its own and shows default_icon.
        assertEquals(R.drawable.default_icon, shadowOf(tile.findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId)
        tile.performClick()
        val opened = shadowOf(grid.context as HomeActivity).nextStartedActivity
        assertEquals("https://acme.example.com/", opened.getStringExtra("URL"))
        // The tile opens the web screen with the added site's address and its new category id.
        assertEquals(added.category_id, opened.getIntExtra("ID", -1))

        pickFromPopup(list.row(0).findViewById(R.id.iv_more), "Delete")
        // Deleting the added site leaves the 19 default ones.
        assertEquals(19, db.categoryDao().countItems())
    }
}
