/*
 * Fires a single LiveData event after INACTIVITY_DURATION seconds without a reset. start does
 * nothing while a countdown is already running. reset cancels the countdown, and restart begins a
 * full new period. Because onFinish sets the LiveData value directly, the timer should be built on
 * the main thread, where its callbacks then run.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.TimeUnit
import nl.zalnefen.voicemail.ui.base.Event

/**
 * A timer that signals once [INACTIVITY_DURATION] seconds of inactivity have passed.
 */

class VoiceInactivityTimer {
    private val _inactivityThresholdReached = MutableLiveData<Event<Unit>>()
    val inactivityThresholdReached: LiveData<Event<Unit>> = _inactivityThresholdReached

    /**
     * Prevents a second start from restarting the running countdown; it is cleared on finish and
     * on reset.
     */
    private var isTimerStarted = false

    /**
     * Ticks arrive every second but are ignored; only onFinish matters.
     */
    private val countDownTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(INACTIVITY_DURATION), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Do nothing
        }

        override fun onFinish() {
            _inactivityThresholdReached.value = Event(Unit)
            isTimerStarted = false
        }
    }

    fun start() {
        if (!isTimerStarted) {
            countDownTimer.start()
        }
        isTimerStarted = true
    }

    fun reset() {
        countDownTimer.cancel()
        isTimerStarted = false
    }

    fun restart() {
        reset()
        start()
    }

    companion object {
        const val INACTIVITY_DURATION = 60L
    }
}
