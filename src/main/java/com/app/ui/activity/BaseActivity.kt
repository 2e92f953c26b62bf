/*
 * Common base for the app's activities: it loads the default shared preferences on create, offers
 * a banner ad helper and destroys that banner on teardown. adBannerView must run after
 * setContentView, since it looks up the layout's banner container.
 */
package com.app.ui.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.altarel.estate.property.R

abstract class BaseActivity : AppCompatActivity() {
    lateinit var preferences: SharedPreferences
    private var adView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    fun adBannerView(strPlacementId: String) {
        adView = AdView(this, strPlacementId, AdSize.BANNER_HEIGHT_50)
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        // Without a banner container the ad is created but never attached or loaded, yet it is
        // still destroyed in onDestroy.
        if (adContainer != null) {
            adContainer.addView(adView)
            adView!!.loadAd()
        }
    }

    override fun onDestroy() {
        try {
            adView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
