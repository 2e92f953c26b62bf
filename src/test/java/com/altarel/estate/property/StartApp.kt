/*
 * start picks the first intent, then loops. Each activity is created and resumed through
 * buildActivity(...).setup(), settle runs pending main-looper work, and the next started intent,
 * if any, becomes the next activity. The last activity's decor view is drawn into a bitmap of its
 * own size, and printTexts walks its view tree.
 */
package com.altarel.estate.property

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, not a test (the default test run leaves it out): Robolectric, the host, creates
 * MyApplication from the manifest and launches the manifest's launcher activity, or, given
 * -Durl=<link>, the activity that takes a VIEW intent carrying that link, as a browser hands it
 * over, on a tall phone's screen. Any screen the app then starts is launched in turn. It writes target/screen.png and prints
 * the texts that show.
 *
 *     mvn -B test -Dtest=StartApp [-Durl=https://www.example.com/]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h960dp")
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val url = System.getProperty("url")
        var intent = if (url == null) {
            // The !! fails when the manifest has no launcher activity.
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
            // setPackage limits the match to this app, and first() throws if none of its
            // activities takes the link.
            val target = context.packageManager.queryIntentActivities(view.setPackage(context.packageName), 0).first()
            // An explicit class name gives the loop below a component to load.
            view.setClassName(context, target.activityInfo.name)
        }
        var activity: Activity
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            // nextStartedActivity consumes the recorded intent. A null result ends the loop, and
            // the current activity becomes the final screen.
            intent = shadowOf(activity).nextStartedActivity ?: break
        } while (true)

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: " + activity.javaClass.simpleName + " (target/screen.png)")
        printTexts(screen)
    }

    /** Lets the database's background queries deliver, as the phone's main loop would. */
    private fun settle() {
        // 20 rounds of 50 ms give background threads about a second to post their results, and
        // each round runs whatever reached the main looper.
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun printTexts(view: View) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are
        // skipped. Children are visited depth first, in order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is WebView) println("  [web page] " + view.url)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
