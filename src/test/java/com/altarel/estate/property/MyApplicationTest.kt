/*
 * Checks that the application start initialises AudienceNetworkAds and seeds the category table
 * once. The first assertion passes only because Robolectric already ran onCreate, and the count
 * shows a second run adds no rows.
 */
package com.altarel.estate.property

import com.app.AppTest
import com.app.Config.DataUtil
import com.facebook.ads.AudienceNetworkAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MyApplicationTest : AppTest() {

    @Test
    fun firstStartInitialisesAdsAndSeedsTheSitesOnce() {
        assertEquals(DataUtil.getAllItems().map { it.title }, db.categoryDao().getAllCategory(true).map { it.title })
        // Clears the private initialized flag by reflection, so isInitialized can pass only if
        // this onCreate initialises it again.
        AudienceNetworkAds::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)

        (app as MyApplication).onCreate()

        assertTrue(AudienceNetworkAds.isInitialized())
        assertEquals(19, db.categoryDao().countItems())
    }
}
