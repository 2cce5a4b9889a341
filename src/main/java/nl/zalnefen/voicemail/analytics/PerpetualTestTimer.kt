/*
 * Calls onFinishHandler about once a second on the timer's own thread, using one-shot tasks that
 * each schedule the next.
 */
package nl.zalnefen.voicemail.analytics

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

/**Extend normal Timer with calling a method every second*/
@Singleton
class PerpetualTestTimer: Timer() {

	/**
	 * Can be swapped at any time; the default does nothing, so ticks before assignment are no-ops.
	 */
	var onFinishHandler: () -> Unit = {}

	init {
		repeatTask()
	}

	private fun repeatTask() {
		schedule(object: TimerTask() {
			override fun run() {
				onFinishHandler.invoke()
				// The next task is scheduled only after the handler returns, so handler run time
				// lengthens each interval, and an exception thrown by the handler ends the chain.
				repeatTask()
			}
		}, TimeUnit.SECONDS.toMillis(TIME_INTERVAL))

	}

	companion object {
		const val TIME_INTERVAL = 1L
	}
}
