/*
 * Image button that spins while a sync runs and then shows a success or failure icon.
 * startSyncAnimation starts the rotation and clears any pending result. setSyncFinished stores the
 * result as the onAnimationFinished callback, which the animation listener runs when the spin
 * ends. If no spin is in progress, it runs the callback at once. A success also starts a
 * five-second timer that puts the default icon back.
 */
package nl.zalnefen.voicemail.ui.queue.overview.sync

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import java.util.concurrent.TimeUnit

import nl.zalnefen.voicemail.R

class SyncButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var onAnimationFinished: () -> Unit = { /* No-op callback */ }

    private val syncSuccessfulCountDownTimer = SyncSuccessfulCountDownTimer(
        this,
        context,
        TimeUnit.SECONDS.toMillis(5),
        1000
    )

    /**
     * True only between the animation's start and its end, so calls to startSyncAnimation during a
     * spin are ignored.
     */
    private val isSyncing: Boolean
        get() = rotateSyncAnimation.hasStarted() and !rotateSyncAnimation.hasEnded()
    private lateinit var rotateSyncAnimation: RotateAnimation

    init {
        this.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sync_default))
        rotateSyncAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_360) as RotateAnimation
        rotateSyncAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onAnimationFinished()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    fun startSyncAnimation() {
        if (!isSyncing) {
            // Drops a result stored by an earlier setSyncFinished, so it is not shown when this
            // new spin ends.
            onAnimationFinished = { /* No-op callback */ }
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sync_default))
            startAnimation(rotateSyncAnimation)
        }
    }

    fun setSyncFinished(successful: Boolean) {
        onAnimationFinished = {
            val drawable = if (successful) {
                syncSuccessfulCountDownTimer.start()
                R.drawable.ic_sync_success
            } else {
                R.drawable.ic_sync_failed
            }
            setImageDrawable(ContextCompat.getDrawable(context, drawable))
        }

        // If the spin has not started or has already ended, no listener call will come, so the
        // result is applied now.
        if (!rotateSyncAnimation.hasStarted() || rotateSyncAnimation.hasEnded()) {
            onAnimationFinished()
        }
    }
}
