/*
 * Drives the app from its launch intent. The companion starts the backend and speech stubs once
 * for the class and stops them in reverse order afterwards. follow walks the chain of started
 * activities, visibleTexts collects the text on screen, and screenshot renders the final window to
 * a PNG.
 */
package nl.zalnefen.voicemail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.stubs.speech.SpeechServer
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: Robolectric hosts the app as Android would. It boots the real App, launches the launcher
 * activity (SplashActivity) with the backend replacement running, follows the activities the app starts,
 * then prints the screen it reaches (activity and visible texts) and writes a screenshot.
 * Run: bash build.sh start   (screenshot: target/start-screen.png)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start(); SpeechServer.start() }
        @AfterClass @JvmStatic fun stopBackend() { SpeechServer.stop(); Backend.stop() }

        /** Launches [intent]'s activity and each activity it starts in turn; returns the last one. */
        fun follow(intent: Intent, seconds: Long = 10): Activity {
            // The class is loaded by name from the intent's component, so the intent must be
            // explicit. setup() takes the activity to resumed and visible.
            var activity: Activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // At most 20 hops. A longer chain ends at the twentieth started activity without an
            // error.
            repeat(20) {
                // Advances virtual time by seconds, so posts delayed up to that long run before
                // the next started activity is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
                // Reading nextStartedActivity consumes it. Null means nothing new was started, and
                // the current activity is returned.
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return activity
                activity = Robolectric.buildActivity(
                    Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            return activity
        }

        /**
         * Depth-first in child order. A view that is not VISIBLE hides its whole subtree, and a
         * TextView adds its text unless it is blank.
         */
        fun visibleTexts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun screenshot(view: View, file: File) {
            // The view must already be laid out, because createBitmap throws for a zero width or
            // height.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Falls back to an explicit SplashActivity intent when the package manager reports no
        // launch entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(app, SplashActivity::class.java)
        val activity = follow(launch)
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        visibleTexts(root).forEach { println("  " + it) }
        val shot = File("target/start-screen.png")
        screenshot(root, shot)
        println("Screenshot: " + shot.absolutePath)
    }
}
