/*
 * A ConstraintLayout row that plays one FileMemo's audio through an AudioPlayerHelper, with a play
 * toggle, a seek bar and labels for elapsed and remaining time. The caller must set
 * audioPlayerHelper and fileMemo before calling bind(). bind() registers this widget as the
 * helper's listener, then wires the play button and the seek bar. The helper calls back to flip
 * the icon's activated state and to push position updates to the labels and seek bar. A user drag
 * on the seek bar goes the other way: it refreshes the labels and hands the new start time to the
 * helper.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.voice

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import es.dmoral.toasty.Toasty
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.widget_overview_audio_player_view.view.*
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
) :
    ConstraintLayout(context, attrs, defStyleAttr), AudioPlayerStateChangedListener {

    /**
     * Both lateinit properties must be assigned before bind(); reading either one earlier throws.
     */
    lateinit var audioPlayerHelper: AudioPlayerHelper
    lateinit var fileMemo: FileMemo

    init {
        inflate(context, R.layout.widget_overview_audio_player_view, this)
    }

    fun bind() {
        initAudioPlayer()
        initAudioSeekBar()
    }

    private fun initAudioPlayer() {
        // Only the first path is checked and played, so paths must hold at least one entry.
        val file = File(fileMemo.paths[0])
        if (file.exists()) {
            // The helper is set up only when the file exists. Otherwise the button is greyed and a
            // click only shows a warning, so the helper is never touched for this memo.
            audioPlayerHelper.initPlayer(fileMemo, this)
            playIcon.setOnClickListener {
                // The file may have been removed after the player was set up
                if (!file.exists()) {
                    playIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_button_variant
                        )
                    )
                    Toasty.warning(context, context.getString(R.string.media_file_missing)).show()
                    return@setOnClickListener
                }

                audioPlayerHelper.togglePlayer(fileMemo)
            }
        } else {
            playIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.grey_button_variant
                )
            )
            playIcon.setOnClickListener {
                Toasty.warning(context, context.getString(R.string.media_file_missing)).show()
            }
        }
    }

    private fun initAudioSeekBar() {
        audioSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Only drags by the user seek. Values set in code by updateSeekBar do not reach
                // updateStartTime through this branch.
                if (isFromUser) {
                    // Seek bar values are milliseconds, because updateSeekBar sets the range to
                    // 0..totalDuration, so maxProgress serves as the total length here.
                    updateDuration(leftValue.toLong(), audioSeekBar.maxProgress.toLong())
                    audioPlayerHelper.updateStartTime(fileMemo, leftValue.toInt())
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}

        })
    }

    /**
     * The icon is activated only between a start and the next pause or finish.
     */
    override fun onRecordingStarted() {
        playIcon.isActivated = true
    }

    override fun onRecordingPaused() {
        playIcon.isActivated = false
    }

    override fun onRecordingFinished() {
        playIcon.isActivated = false
    }

    /**
     * Labels are refreshed first, then the seek bar update is posted.
     */
    override fun onDurationChanged(currentDuration: Long, totalDuration: Long) {
        updateDuration(currentDuration, totalDuration)
        updateSeekBar(currentDuration, totalDuration)
    }

    private fun updateDuration(currentDuration: Long, totalDuration: Long) {
        // With an unknown or zero total, both labels keep their previous text.
        if (totalDuration <= 0) return

        // The elapsed label stays hidden until playback has moved past zero.
        progressAudioDurationText.visibility = (currentDuration > 0).asVisibility()

        // Hours are shown only from one hour up. For example, 3,725,000 ms gives "01:02:05", while
        // 75,000 ms gives "01:15".
        progressAudioDurationText.text = if (TimeUnit.MILLISECONDS.toHours(currentDuration) >= 1) {
            String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(currentDuration),
                TimeUnit.MILLISECONDS.toMinutes(currentDuration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(currentDuration) % TimeUnit.MINUTES.toSeconds(
                    1
                )
            )
        } else {
            String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(currentDuration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(currentDuration) % TimeUnit.MINUTES.toSeconds(
                    1
                )
            )
        }

        // For example, a total of 90,000 ms with 30,000 ms elapsed leaves 60,000 ms, shown as
        // "-01:00". At 0 ms elapsed the remaining time equals the total, so the label shows
        // "01:30" without a sign.
        val remainingDuration = totalDuration - currentDuration
        // No minus sign before playback has started
        val prefix = if (remainingDuration == totalDuration) "" else "-"

        remainingAudioDurationText.text =
            if (TimeUnit.MILLISECONDS.toHours(remainingDuration) >= 1) {
                String.format(
                    prefix + "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(remainingDuration),
                    TimeUnit.MILLISECONDS.toMinutes(remainingDuration) % TimeUnit.HOURS.toMinutes(
                        1
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(remainingDuration) % TimeUnit.MINUTES.toSeconds(
                        1
                    )
                )
            } else {
                String.format(
                    prefix + "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(remainingDuration) % TimeUnit.HOURS.toMinutes(
                        1
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(remainingDuration) % TimeUnit.MINUTES.toSeconds(
                        1
                    )
                )
            }
    }

    private fun updateSeekBar(currentDuration: Long, totalDuration: Long) {
        // MainScope runs on the main dispatcher, so the seek bar is changed on the UI thread
        // whichever thread reports the position.
        MainScope().launch {
            // The range is reset only when a positive total differs from the current maximum, so
            // it is not rebuilt on every position tick.
            if (audioSeekBar.maxProgress != totalDuration.toFloat() && totalDuration.toFloat() > 0) {
                audioSeekBar.setRange(0F, totalDuration.toFloat())
            }

            audioSeekBar.setValue(currentDuration.toFloat())
        }
    }
}
