/*
 * Base class for the Robolectric tests. Before each test it swaps Room's executors for inline ones
 * and sets the store address property. After each test it undoes both, closes and forgets the
 * database singleton and resets the ad fill, so the next test's first db access builds a new
 * database. The helpers drive the main looper, dialogs and popup menus that tests inspect.
 */
package com.app

import android.app.Activity
import android.app.Application
import android.arch.core.executor.ArchTaskExecutor
import android.arch.core.executor.TaskExecutor
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.app.room.AppDataBase
import com.facebook.ads.AudienceNetworkAds
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs each test in Robolectric, the app's host, with the database's background work done at once,
 * and with a fresh database, no ad fill and no store reachable.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so once reset clears the singleton, the next access builds a new database.
     */
    val db: AppDataBase get() = AppDataBase.getAppDatabase(app)

    @Before
    fun runDatabaseWorkAtOnce() {
        // Disk work and main-thread posts run inline, and every thread counts as main, so LiveData
        // queries have delivered before the call that triggered them returns.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        // CheckNewAppVersion reads this through System.getProperty and appends the package name to
        // it.
        System.setProperty("store_url", "http://127.0.0.1:9/details?id=")
    }

    @After
    fun reset() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        // Closing and nulling AppDataBase.INSTANCE by reflection makes each test start with a new
        // database object.
        val instance = AppDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDataBase?)?.close()
        instance.set(null, null)
        AudienceNetworkAds.setFill(false)
        System.clearProperty("store_url")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Leaves the screen and comes back to it. */
    fun <T : Activity> ActivityController<T>.leaveAndReturn(): ActivityController<T> =
        pause().stop().restart().start().resume()

    fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun <T : View> findFirst(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        // Searches depth first in child order and returns the first match found.
        if (view is ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Taps a row's menu button and picks the item with this title from the popup. */
    fun pickFromPopup(anchor: View, title: String) {
        anchor.performClick()
        val list = findFirst(shadowOf(app).latestPopupWindow.contentView, ListView::class.java)!!
        // first throws NoSuchElementException when no item has that title. Otherwise the index
        // goes to performItemClick as the row position.
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
        list.performItemClick(null, index, 0)
        idle()
    }
}
