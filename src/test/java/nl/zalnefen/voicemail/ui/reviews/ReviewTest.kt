/*
 * Fires MemoSentReviewEvent through ReviewHelper on the signed-in home screen, after setting the
 * sent-memo counter in the feedback preferences, and answers the prompts it shows. A low rating
 * leads to a mail composer and, with don't-show-again ticked, turns the prompt off. A high rating
 * opens the store page, and turning the device while the answer is open closes it. Every test
 * checks that the callback given with the event runs once the prompt ends, or at once when none is
 * shown.
 */
package nl.zalnefen.voicemail.ui.reviews

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.reviews.events.MemoSentReviewEvent
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogPresenterImpl
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogResponseFragment
import nl.zalnefen.voicemail.ui.settings.SettingsRun
import nl.zalnefen.voicemail.ui.settings.SettingsRun.app
import nl.zalnefen.voicemail.ui.settings.SettingsRun.idle
import nl.zalnefen.voicemail.ui.settings.SettingsRun.shown
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The review prompts that the home screen runs after a memo is sent (its ReviewHelper and MemoSentReviewEvent). */
@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * A new ReviewPreferences over the same "feedback_module" file is made on each access, so
     * every read sees the file's current values.
     */
    private val reviewPreferences get() = ReviewPreferences(app.getSharedPreferences("feedback_module", Context.MODE_PRIVATE))

    private fun home(): FragmentActivity {
        SettingsRun.signIn()
        return StartRun.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, 3) as FragmentActivity
    }

    /** A memo was sent: returns whether the home screen's end action ran. */
    private fun memoSent(home: FragmentActivity): () -> Boolean {
        // The end callback only sets this flag; the returned lambda reads it later, so callbacks
        // that run after the rating are seen too.
        var ended = false
        val presenter = FeedbackDialogPresenterImpl(home, home.supportFragmentManager, (app as App).firebaseEventTracker)
        ReviewHelper().onEvent(MemoSentReviewEvent(home, presenter)) { ended = true }
        // Half a second of looper time lets the helper show its dialog or end straight away.
        idle(500)
        return { ended }
    }

    private fun rate(home: FragmentActivity, smile: Int, dontShowAgain: Boolean = false) {
        val initial = shown<FeedbackDialogInitialFragment>(home)!!.requireView()
        initial.findViewById<CheckBox>(R.id.dontShowAgainCheckbox).isChecked = dontShowAgain
        initial.findViewById<View>(smile).performClick()
        idle(500)
    }

    @Test
    fun aLowRatingAtItsMemoCountLeadsToTheMailComposerAndCanBeSwitchedOff() {
        val home = home()
        // Each event adds one to the counter (219 becomes 220 in the next test), so this event
        // counts 110, where the prompt appears.
        reviewPreferences.sentCount.value = 109
        val ended = memoSent(home)
        // No end yet: the callback waits for the rating.
        assertFalse(ended())
        rate(home, R.id.smile1, dontShowAgain = true)
        shown<FeedbackDialogResponseFragment>(home)!!.requireView().findViewById<View>(R.id.sure).performClick()
        idle(500)
        // ACTION_SENDTO is the mail composer's intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).nextStartedActivity.action)
        assertTrue("the memo-sent end action runs after the rating", ended())
        // Ticking don't-show-again with the low rating clears the enabled flag.
        assertFalse(reviewPreferences.isEnabled.value)

        // switched off: the next interval shows nothing and the end action runs at once
        reviewPreferences.sentCount.value = 219
        // Switched off, the helper calls back at once and leaves no live initial dialog.
        val endedAgain = memoSent(home)
        assertTrue(endedAgain())
        assertNull(home.supportFragmentManager.fragments.firstOrNull { it is FeedbackDialogInitialFragment && it.isAdded && !it.isRemoving })
    }

    @Test
    fun aHighRatingLeadsToTheStorePage() {
        val home = home()
        reviewPreferences.sentCount.value = 219
        val ended = memoSent(home)
        rate(home, R.id.smile5)
        shown<FeedbackDialogResponseFragment>(home)!!.requireView().findViewById<View>(R.id.sure).performClick()
        idle(500)
        // The store page is opened by a market: URI for the app's package.
        assertEquals("market://details?id=" + app.packageName, shadowOf(home).nextStartedActivity.data.toString())
        assertTrue(ended())
        // between the intervals a sent memo shows nothing
        assertEquals(220, reviewPreferences.sentCount.value)
        // The next event, counting 221, shows nothing and calls back at once.
        assertTrue(memoSent(home)())
    }

    @Test
    fun theAnswerOpenWhenTheDeviceTurnsClosesAndEndsThePrompt() {
        val home = home()
        reviewPreferences.sentCount.value = 219
        val ended = memoSent(home)
        rate(home, R.id.smile5)
        assertTrue(shown<FeedbackDialogResponseFragment>(home) != null)
        // The recreated home screen holds no answer dialog, and the prompt's callback has run.
        assertNull(shown<FeedbackDialogResponseFragment>(Device.rotate(home)))
        assertTrue(ended())
    }
}
