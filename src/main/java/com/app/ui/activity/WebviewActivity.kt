/*
 * Shows a web page named by intent extras inside a WebViewSuite view, with a toolbar offering
 * bookmark, share and up navigation. onCreate sets the layout and toolbar, and onPostCreate, which
 * Android calls after it, reads the "ID", "TITLE" and "URL" extras, configures the WebView and
 * starts loading. The category read there is stored on every bookmark saved through
 * showTitleDialog, which writes a BookmarkInfo row through the Room database. Back presses walk
 * the page history before the activity closes.
 */
package com.app.ui.activity

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast

import com.app.helper.Utility
import com.app.room.AppDataBase
import com.app.room.entity.BookmarkInfo
import com.asksira.webviewsuite.WebViewSuite
import com.altarel.estate.property.R
import kotlinx.android.synthetic.main.activity_webview.*

class WebviewActivity : BaseActivity() {
    var isError = false
    // Category written into bookmarks saved from this screen; it stays 0 until onPostCreate reads
    // the "ID" extra, and stays 0 if that extra is absent.
    var categoryId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The refresh and try-again buttons both reload the current page in the same way.
        btn_referesh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                webViewSuite.refresh();
            }
        })

        btn_try_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                webViewSuite.refresh();
            }
        })

        categoryId = intent.getIntExtra("ID", 0)
        val title = intent.getStringExtra("TITLE")

        supportActionBar?.title = title

        // WebViewSuite runs this callback while it builds its WebView, so these settings are in
        // place before startLoading runs; wide viewport together with overview mode makes a page
        // fit the screen width.
        webViewSuite.interfereWebViewSetup(object : WebViewSuite.WebViewSetupInterference {
            override fun interfereWebViewSetup(webView: WebView) {
                webView.settings.javaScriptEnabled = true;
                webView.settings.allowFileAccess = true
                webView.settings.loadWithOverviewMode = true;
                webView.settings.useWideViewPort = true;
                webView.settings.domStorageEnabled = true;

                // Both callbacks set the flipper to child 0, so the page view stays in front; only
                // the progress bar differs, shown on start and hidden on finish.
                webViewSuite.webView.webViewClient = object : WebViewClient() {

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // Page is loading
                        webViewSuite.toggleProgressbar(true)
                        view_fliper.displayedChild = 0
                        isError = false
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Page finished loading
                        webViewSuite.toggleProgressbar(false)
                        view_fliper.displayedChild = 0
                        isError = false
                    }
                }
            }
        })

        var loadUrl = intent.getStringExtra("URL")
        if(loadUrl.startsWith("www")){// If url starts with "www", then prefix https
            loadUrl = "https://"+loadUrl
        }
        webViewSuite.startLoading(loadUrl)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_bookmark -> {
                // Bookmark and share act only once the WebView has a current URL; otherwise
                // nothing happens, yet the item still reports itself handled by returning true.
                if (webViewSuite.webView != null && webViewSuite.webView.url != null) {
                    showTitleDialog()
                }
                return true
            }
            R.id.action_share -> {
                if (webViewSuite.webView != null && webViewSuite.webView.url != null) {
                    Utility.shareUrl(this, webViewSuite.webView.url)
                }
                return true
            }
            // The toolbar up arrow simply finishes this activity.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item)
            }
        }
    }

    // The SAVE handler reads the URL when the button is pressed, not when the dialog opens, and
    // accepts an empty title; BookmarkAdapter later shows such rows as "<Unknown>".
    fun showTitleDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setMessage("Bookmark URL")
        val input = EditText(baseContext)
        input.hint = "Enter title(Optional)"
        builder.setView(input)

        builder.setPositiveButton("SAVE", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, id: Int) {
                val title = input.editableText.toString()
                val url = webViewSuite.webView.url

                val bookmarkInfo = BookmarkInfo()
                bookmarkInfo.category_id = categoryId
                bookmarkInfo.title = title
                bookmarkInfo.url = url

                // The insert is called directly in the click handler, and the toast appears only
                // after the insert returns.
                AppDataBase.getAppDatabase(baseContext).bookmarkDao()
                        .insert(bookmarkInfo)
                Toast.makeText(baseContext, "Saved", Toast.LENGTH_LONG).show()
            }
        })
        builder.create().show()
    }

    override fun onBackPressed() {
        // goBackIfPossible returns false when there is no page history, and only then does the
        // default back action close the activity.
        if (!webViewSuite.goBackIfPossible()) {
            super.onBackPressed()
        }
    }
}
