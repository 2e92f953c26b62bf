/*
 * Stateless helpers that start other apps through intents, plus a grid-width calculation.
 * storePage builds the one store link that both rating and sharing use, and the other links are
 * read straight from string resources.
 */
package com.app.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.altarel.estate.property.R

/**
 * Sharing, the clipboard and the app's store links. The addresses are in strings.xml.
 */
object Utility {

    /**
     * How many columns of columnWidthDp fit across the screen, at least one.
     */
    fun calculateNoOfColumns(context: Context, columnWidthDp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Pixels divided by density gives dp. For example, 1080 px at density 3.0 is 360 dp, so
        // 120 dp columns give 3. With 400 dp columns the result is 0.9, which truncates to 0 and
        // is raised to 1.
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        return Math.max(1, (screenWidthDp / columnWidthDp).toInt())
    }

    fun shareUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        // NEW_TASK lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText("URL", text)
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }

    fun shareApp(context: Context) {
        shareUrl(context, context.getString(R.string.app_name) + ": " + storePage(context))
    }

    fun likeUsApp(context: Context) {
        open(context, context.getString(R.string.like_us_url))
    }

    fun rateUsApp(context: Context) {
        open(context, storePage(context))
    }

    fun moreApps(context: Context) {
        open(context, context.getString(R.string.more_apps_url))
    }

    /**
     * The package name is appended directly, so store_url must end where the app id goes.
     */
    private fun storePage(context: Context) = context.getString(R.string.store_url) + context.packageName

    private fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
