package nl.zalnefen.voicemail.ui.authentication.social

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the sign-in tests do as the user: wait for the app, answer a stand-in sign-in screen, see the next screen. */
object SignInSteps {

    /** Runs the app's main looper until [value] gives something (the backend answers on real threads). */
    fun <T> await(seconds: Long = 20, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    /** Answers the stand-in sign-in screen [activity] opened with [result] (the account the user picks). */
    fun answer(activity: Activity, result: (Intent) -> Intent) {
        // Robolectric lists every started screen there too (request code -1): the sign-in screen is the one started for a result
        val request = await { generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result(request.intent))
    }

    /** The next app screen started (the stand-in sign-in screens and the browser skipped). */
    fun nextScreen(): Intent = await {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component != null }
    }

    /** The page the app opened in the browser (a Custom Tab). */
    fun browserPage(): Intent = await {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_VIEW }
    }
}
