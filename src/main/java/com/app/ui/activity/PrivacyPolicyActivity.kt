/*
 * Displays the privacy policy page from Const.PRIVACY_URL in the shared webview layout, with a
 * toolbar up button that finishes the activity. The page starts loading in onPostCreate, after
 * onCreate has set up the action bar. Back first steps through the web view's history and closes
 * the screen only when there is no history left.
 */
package com.app.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import com.app.helper.Const
import com.altarel.estate.property.R
import kotlinx.android.synthetic.main.activity_webview.*

class PrivacyPolicyActivity : BaseActivity() {
    var categoryId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)


        // Add back button to action bar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true);
    }
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        supportActionBar?.setTitle("Privacy Policy")
          webViewSuite.startLoading(Const.PRIVACY_URL)
          // The shared layout's refresh button is hidden on this screen.
          this.btn_referesh.hide()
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

    override fun onBackPressed() {
        // goBackIfPossible returns false when there is no page to return to; only then does the
        // default back behaviour close the activity.
        if(!webViewSuite.goBackIfPossible()){
            super.onBackPressed()
        }

    }
}
