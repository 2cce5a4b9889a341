/*
 * Decides when to fire timerCompletedRunnable automatically during a recording, based on duration
 * and amplitude samples passed to handleAutoSending. Before AUTO_SEND_THRESHOLD, positive
 * amplitudes are averaged into a baseline (max). After it, the first sample starts a delayed post
 * on the Handler, and each later group of three samples is averaged; a group louder than the
 * baseline restarts the delay. Every entry point first checks isEnabled, which re-reads
 * preferences on each call.
 */
package nl.zalnefen.voicemail.utils

import android.os.Handler
import java.util.concurrent.TimeUnit
import nl.zalnefen.voicemail.data.model.exclusive.AutoSendVoice
import nl.zalnefen.voicemail.data.preferences.Preferences
import timber.log.Timber

open class AutoSendTimer(private val preferences: Preferences) {

    /**
     * Baseline average of pre-threshold amplitudes; 0 until computed, which is what isInitialized
     * reports.
     */
    private var max: Float = 0f
    /**
     * Count and sum of pre-threshold samples, cleared once folded into max.
     */
    private var threshHoldCount: Int = 0
    private var threshHoldTotal: Float = 0f
    /**
     * A no-argument Handler uses the constructing thread's Looper, so the runnable runs on that
     * thread.
     */
    private val timer = Handler()
    private var isRunning: Boolean = false
    /**
     * Posted as it is when the timer starts, so assigning a new runnable later does not change a
     * pending run.
     */
    var timerCompletedRunnable: Runnable = Runnable {}
    /**
     * Window of post-threshold samples, compared against max every three samples.
     */
    private var onChangedCount: Int = 0
    private var totalChanged: Float = 0.toFloat()

    val isInitialized: Boolean
        get() = max != 0f

    fun cancelTimer() {
        if (!isEnabled) return
        Timber.i("Timer canceled.")
        isRunning = false
        timer.removeCallbacksAndMessages(null)
    }

    fun handleAutoSending(duration: Long, amplitude: Float) {
        if (!isEnabled) return
        // Zero or negative amplitudes count toward neither the baseline nor the window.
        if (amplitude <= 0) return
        if (duration < AUTO_SEND_THRESHOLD) {
            threshHoldCount++
            threshHoldTotal += amplitude
        } else {
            // Only the first post-threshold sample computes the baseline; with no pre-threshold
            // samples max keeps its old value, initially 0.
            if (threshHoldCount != 0) {
                max = (threshHoldTotal / threshHoldCount)
                Timber.i("max has been set to $max")
                threshHoldCount = 0
                threshHoldTotal = 0f
            }
            // The sample that starts the timer is not added to the window.
            if (!isRunning) {
                Timber.i("Starting the autoSendTimer")
                startTimer()
            } else {
                totalChanged += amplitude
                onChangedCount++
                if (onChangedCount == 3) {
                    // Example: baseline 20, window 25, 30, 20 averages 25 > 20, so the delay
                    // starts over.
                    if (totalChanged / onChangedCount > (max)) {
                        Timber.i("User is still talking, reset the timer")
                        resetTimer()
                    }
                    // The window is cleared whether or not the timer was reset.
                    totalChanged = 0f
                    onChangedCount = 0
                }
            }
        }
    }

    private fun startTimer() {
        if (!isEnabled) return
        Timber.i("Timer started.")
        isRunning = true
        timer.postDelayed(timerCompletedRunnable, delay)
    }

    private fun resetTimer() {
        if (!isEnabled) return
        // Cancelling first clears the pending post so only one full delay is ever queued.
        if (isRunning) cancelTimer()
        startTimer()
    }

    private val isEnabled: Boolean
        get() = preferences.isVoNoPro.value == true && preferences.autoSendVoice != AutoSendVoice.DISABLED.index

    /**
     * Options other than 5, 10 or 20 seconds give 0, so the runnable is posted with no delay.
     */
    private val delay: Long
        get() {
            val selectedOption = preferences.autoSendVoice
            return when {
                selectedOption == AutoSendVoice.FIVE_SECONDS.index -> TimeUnit.SECONDS.toMillis(5)
                selectedOption == AutoSendVoice.TEN_SECONDS.index -> TimeUnit.SECONDS.toMillis(10)
                selectedOption == AutoSendVoice.TWENTY_SECONDS.index -> TimeUnit.SECONDS.toMillis(20)
                else -> 0
            }
        }

    companion object {
        const val AUTO_SEND_THRESHOLD = 5000L
    }
}
