/*
 * Shows the web page whose address arrives as the intent's data, with a toolbar whose up arrow
 * closes the screen. The title starts empty and is set to the page title when loading finishes,
 * through a client attached shortly after loading starts. Share sends the current address, and
 * back steps through page history before leaving.
 */
package com.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.app.helper.Utility
import com.asksira.webviewsuite.WebViewSuite
import com.altarel.estate.property.R

class ActionViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Cleared so no stale label shows before the first page finishes.
        supportActionBar?.setTitle("")

        findViewById<FloatingActionButton>(R.id.btn_referesh).hide()

        // With no intent data, toString on the null value yields the text "null", which is what
        // gets loaded.
        findViewById<WebViewSuite>(R.id.webViewSuite).startLoading(intent?.data.toString())

        // Attach a client once WebViewSuite has created its WebView, to show the page title
        Handler().postDelayed({
            // The web view may not exist yet; if it is still null after the 200 ms delay, no
            // client is attached and the title stays empty.
            if (findViewById<WebViewSuite>(R.id.webViewSuite).webView != null) {
                findViewById<WebViewSuite>(R.id.webViewSuite).webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        supportActionBar?.setTitle(view.title)
                    }
                }
            }
        }, 200)

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_action_view, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_share -> {
                // Sharing is skipped when there is no web view or no address, yet the item still
                // counts as handled.
                if (findViewById<WebViewSuite>(R.id.webViewSuite).webView != null) {
                    if (findViewById<WebViewSuite>(R.id.webViewSuite).webView.url != null) {
                        Utility.shareUrl(this, findViewById<WebViewSuite>(R.id.webViewSuite).webView.url.toString())
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!findViewById<WebViewSuite>(R.id.webViewSuite).goBackIfPossible()) super.onBackPressed()
    }
}
