/*
 * Shows playback controls for one queued voice memo: it plays the memo's first audio path through
 * a shared AudioPlayerHelper, shows elapsed and remaining time, and lets the user seek with a
 * range seek bar. The owner must set handler, audioPlayerHelper and fileMemo before calling bind,
 * which registers the widget as the player's state listener. Player events come back through the
 * listener callbacks, which set the play icon's activated state, toggle the swipe layout through
 * the handler, and push progress into the labels and seek bar. User seeks flow the other way, into
 * the labels and the helper's start time.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.voice

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import es.dmoral.toasty.Toasty

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.widget_queue_audio_player_view.view.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.audio.player.AudioPlayerHelper
import nl.zalnefen.voicemail.audio.player.AudioPlayerStateChangedListener
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.FileMemo

class QueueAudioPlayerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AudioPlayerStateChangedListener {

    /**
     * Reading any of these lateinit properties before it is assigned throws
     * UninitializedPropertyAccessException, so bind must come after all three are set.
     */
    lateinit var handler: QueueAudioPlayerWidgetHandler
    lateinit var audioPlayerHelper: AudioPlayerHelper
    lateinit var fileMemo: FileMemo

    init {
        inflate(context, R.layout.widget_queue_audio_player_view, this)
    }

    /**
     * This is declared after init so the layout is already inflated when playIcon is read. The
     * saved tint is restored when a rebound memo's file exists again.
     */
    private val defaultPlayIconTint: ColorStateList? = playIcon.imageTintList

    fun bind() {
        initAudioPlayer()
        initAudioSeekBar()
    }

    private fun initAudioPlayer() {
        // Only the first path is played. An empty paths list makes this throw.
        val audioUrl = fileMemo.paths[0]

        val audioFile = File(audioUrl)
        // Whether the file exists is checked once, at bind time, to choose the icon tint and click
        // behaviour.
        val local = audioFile.exists()
        if (local) {
            playIcon.imageTintList = defaultPlayIconTint
            audioPlayerHelper.initPlayer(fileMemo, this)
            playIcon.setOnClickListener {
                // The file is checked again on each click because it can vanish after bind. In
                // that case the icon is greyed and a warning shown instead of toggling playback.
                val localFile = audioFile.exists()
                if (!localFile) {
                    playIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.grey_button_variant
                            )
                        )
                    Toasty.warning(context, context.getString(R.string.media_file_missing))
                        .show()
                    return@setOnClickListener
                }
                audioPlayerHelper.togglePlayer(fileMemo)
            }
        } else {
            playIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.grey_button_variant)
            )
            playIcon.setOnClickListener {
                Toasty.warning(context, context.getString(R.string.media_file_missing)).show()
            }
        }
    }

    private fun initAudioSeekBar() {
        audioSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // updateSeekBar's setValue also triggers this callback. Returning early keeps
                // player progress from being fed back as a new start time.
                if (!isFromUser) {
                    return
                }
                // The seek bar's max equals the player's total once updateSeekBar has run, so it
                // serves as the total here.
                updateDuration(leftValue.toLong(), audioSeekBar.maxProgress.toLong())
                audioPlayerHelper.updateStartTime(fileMemo, leftValue.toInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
    }

    /**
     * While playback runs the swipe layout is disabled and the icon is marked activated. Pause and
     * finish reverse both.
     */
    override fun onRecordingStarted() {
        handler.disableSwipeLayout()
        playIcon.isActivated = true
    }

    override fun onRecordingPaused() {
        handler.enableSwipeLayout()
        playIcon.isActivated = false
    }

    override fun onRecordingFinished() {
        handler.enableSwipeLayout()
        playIcon.isActivated = false
    }

    override fun onDurationChanged(progress: Long, total: Long) {
        updateDuration(progress, total)
        updateSeekBar(progress, total)
    }

    private fun updateDuration(progress: Long, total: Long) {
        // If the total is zero or negative, both labels keep their previous text.
        if (total <= 0) {
            return
        }

        // The elapsed label is hidden while progress is 0.
        progressAudioDurationText.visibility = (progress > 0).asVisibility()
        // Hours appear only when present. For example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and
        // 3725 % 60 = 5 s, shown as "01:02:05". 95,000 ms gives "01:35".
        progressAudioDurationText.text =
            if (TimeUnit.MILLISECONDS.toHours(progress) > 0) {
                String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(progress),
                    TimeUnit.MILLISECONDS.toMinutes(progress) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(progress) % TimeUnit.MINUTES.toSeconds(1)
                )
            } else {
                String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(progress) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(progress) % TimeUnit.MINUTES.toSeconds(1)
                )
            }

        val remainingDuration = total - progress
        // The dash is dropped only when progress is 0. For example, total 95,000 and progress
        // 30,000 leave 65,000 ms, shown as "-01:05".
        val prefix = if (remainingDuration == total) "" else "-"
        remainingAudioDurationText.text =
            if (TimeUnit.MILLISECONDS.toHours(remainingDuration) > 0) {
                String.format(
                    "$prefix%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(remainingDuration),
                    TimeUnit.MILLISECONDS.toMinutes(remainingDuration) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(remainingDuration) % TimeUnit.MINUTES.toSeconds(
                        1
                    )
                )
            } else {
                String.format(
                    "$prefix%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(remainingDuration) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(remainingDuration) % TimeUnit.MINUTES.toSeconds(
                        1
                    )
                )
            }
    }

    private fun updateSeekBar(progress: Long, total: Long) {
        // The seek bar update is posted to the main dispatcher through a fresh MainScope on each
        // call.
        MainScope().launch {
            // The range is reset only when the total changes, so steady progress ticks just move
            // the thumb.
            if (audioSeekBar.maxProgress != total.toFloat()) {
                audioSeekBar.setRange(0f, total.toFloat())
            }
            audioSeekBar.setValue(progress.toFloat())
        }
    }

    /**
     * Implemented by the widget's owner and called from the playback callbacks above.
     */
    interface QueueAudioPlayerWidgetHandler {
        fun enableSwipeLayout()
        fun disableSwipeLayout()
    }
}
