package nl.zalnefen.voicemail.audio.player

import android.os.Handler

/**
 * Playback position is estimated by counting ticks rather than read from MediaPlayer. Starting at
 * 2500 ms reports 3500, then 4500, and so on.
 */
class AudioPlayerTimer {

	companion object {
		// how often to fire the timerRunnable, which updates the progress indicator
		private const val INTERVAL = 1000L
	}

	/**
	 * Handler() binds to the looper of the constructing thread, so this must be built on a thread
	 * that has one.
	 */
	private val handler = Handler()

	// elapsed playback position of the active recording, advanced on every tick
	private var currentDurationMs = 0L
	private var activeRecording: Recording? = null

	private val timerRunnable = TimerRunnable()

	private inner class TimerRunnable: Runnable {
		override fun run() {
			currentDurationMs += INTERVAL
			activeRecording?.progress = currentDurationMs.toInt()
			notifyRecordingListener()

			// reschedule the handler
			handler.postDelayed(this, INTERVAL)
		}
	}

	fun start(recording: Recording) {
		// Stopping first keeps a single tick chain scheduled.
		stop()

		activeRecording = recording
		currentDurationMs = recording.progress.toLong()

		// kick off the progress bar animation
		handler.postDelayed(timerRunnable, INTERVAL)
	}

	fun stop() {
		activeRecording = null
		handler.removeCallbacks(timerRunnable)
	}

	private fun notifyRecordingListener() {
		activeRecording?.let {
			it.listener?.onDurationChanged(currentDurationMs, activeRecording?.duration ?: 0)
		}
	}
}
