package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import java.util.Timer
import nl.zalnefen.voicemail.data.preferences.Preferences

/**
 * Counts memo and session time in whole seconds, using tick counts rather than clock readings.
 */
class VoiceToTextSessionTimer(private val preferences: Preferences) {

    companion object {
        const val MEMO_DURATION_LIMIT = 15000L
    }

    // The total length of the memo. "Total".
    var totalDurationInMs = 0L
    // The length of the current session. "Current".
    var currentSessionDurationInMs = 0L
    private var durationUpdater: Timer? = null
    private val durationUpdateInterval = 1000L
    private val durationUpdaterLock = Object()

    var onMemoQuotaReached: (resumeTimerIn: Long) -> Unit = {}

    fun ensureDurationUpdateTimerStarted() {
        synchronized(durationUpdaterLock) {
            if (durationUpdater == null) {
                durationUpdater = kotlin.concurrent.timer(period = durationUpdateInterval) {
                    // Checked before incrementing, so the callback fires on the tick where total
                    // is 15000, 30000 and so on, never at 0. Pro users never hit the quota.
                    if (!preferences.isVoNoPro.value
                            && totalDurationInMs % MEMO_DURATION_LIMIT == 0L
                            && totalDurationInMs != 0L) {
                        onMemoQuotaReached(totalDurationInMs + totalDurationInMs)
                    }
                    // Timer has no guarantees of correct times, so calculate the durations by adding the timer
                    // period instead of keeping track of the time
                    totalDurationInMs += durationUpdateInterval
                    currentSessionDurationInMs += durationUpdateInterval
                }
            }
        }
    }

    fun ensureDurationUpdateTimerStopped() {
        synchronized(durationUpdaterLock) {
            // Clearing the reference lets a later start call create a fresh timer.
            durationUpdater?.cancel()
            durationUpdater = null
        }
    }

    fun resetTotalDuration() {
        totalDurationInMs = 0
    }

    fun resetCurrentDuration() {
        currentSessionDurationInMs = 0
    }

}
