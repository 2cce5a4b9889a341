/*
 * Checks that opening the settings screen and tapping its pro button log analytics events that
 * carry the shared user data. Robolectric swaps RecordedAnalytics in for FirebaseAnalytics, so
 * each logEvent call appends its name and bundle to one shared list. The list is cleared before
 * each test, and the test reads it under the same lock. SettingsRun.until retries the check,
 * because each event is logged only after the user data it carries is ready.
 */
package nl.zalnefen.voicemail.analytics

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.settings.SettingsRun
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Firebase Analytics as the tests see it: the events the app hands it (the served library sends them to Google). */
@Implements(FirebaseAnalytics::class)
class RecordedAnalytics {
    /**
     * The list lives in the companion object, so it is shared by every shadow instance and kept
     * between tests, which is why start() clears it.
     */
    companion object { val events = mutableListOf<Pair<String, Bundle?>>() }

    /**
     * Events can arrive from threads other than the test's, so appends and reads both lock the
     * list itself.
     */
    @Implementation fun logEvent(name: String, params: Bundle?) { synchronized(events) { events += name to params } }
}

/**
 * instrumentedPackages lets Robolectric apply the shadow to the library's own analytics class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordedAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class TrackingTest {
    /**
     * The backend is started and the event list emptied before each test, so one test's events
     * never satisfy another test's check.
     */
    @Before fun start() { Backend.start(); RecordedAnalytics.events.clear() }
    @After fun stop() = Backend.stop()

    @Test
    fun theScreensEventsReachFirebaseWithTheSharedUserData() {
        val settings = SettingsRun.openSettings().get()
        settings.findViewById<View>(R.id.getProButton).performClick()
        // each event waits for the shared user data, then goes with it
        SettingsRun.until {
            // The copy and the check happen under the lock, so a logEvent running at the same
            // moment cannot change the list mid-read.
            synchronized(RecordedAnalytics.events) {
                // associate keeps the last bundle for each name, so an event logged twice is
                // judged by its latest params.
                val named = RecordedAnalytics.events.associate { it }
                // All three conditions must hold in the same pass, or until keeps waiting.
                named["PAGE_OPENED_SETTINGS_OVERVIEW"]?.getString("email_status") == "ANONYMOUS" &&
                    named["POPUP_OPENED_PURCHASE_SCREEN"]?.getString("origin") == "SETTINGS_OVERVIEW" &&
                    named["POPUP_OPENED_PURCHASE_SCREEN"]?.containsKey("pro_user") == true
            }
        }
    }
}
