/*
 * Countdown that only acts at its end. After millisInFuture, for example the 5000 ms that
 * SyncButton passes, it resets the button to the default sync icon. Its ticks do nothing.
 */
package nl.zalnefen.voicemail.ui.queue.overview.sync

import android.content.Context
import android.os.CountDownTimer

import androidx.core.content.ContextCompat

import nl.zalnefen.voicemail.R

class SyncSuccessfulCountDownTimer(
    private val button: SyncButton,
    private val context: Context,
    millisInFuture: Long,
    millisCountdownInterval: Long
) : CountDownTimer(millisInFuture, millisCountdownInterval) {

    override fun onFinish() {
        button.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sync_default))
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
