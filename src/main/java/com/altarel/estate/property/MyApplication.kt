/*
 * At process start, initializes the Audience Network ads SDK, then fills the Room category table
 * from DataUtil's items when it is empty.
 */
package com.altarel.estate.property

import android.app.Application
import com.app.Config.DataUtil
import com.app.room.AppDataBase
import com.facebook.ads.AudienceNetworkAds

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AudienceNetworkAds.initialize(this)
        // Application.onCreate runs on the main thread, so these database calls complete before
        // any activity starts.
        val appDatabase: AppDataBase = AppDataBase.getAppDatabase(baseContext)
        // Seed the category table on first run
        if (appDatabase.categoryDao().countItems() == 0) {
            for (categoryInfo in DataUtil.getAllItems()) {
                appDatabase.categoryDao().insert(categoryInfo)
            }
        }
    }
}
