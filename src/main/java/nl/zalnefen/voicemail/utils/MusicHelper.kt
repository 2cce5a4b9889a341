/*
 * Pauses and resumes other audio by requesting and abandoning transient audio focus, only when the
 * user's turnMusicOff preference is set. Other players normally pause when they lose focus this
 * way. toggleMusic(true) takes focus at once and records PAUSING. toggleMusic(false) releases
 * focus after a 250 ms delay on the handler, and a later mute cancels that pending release.
 */
package nl.zalnefen.voicemail.utils

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import nl.zalnefen.voicemail.data.preferences.Preferences
import timber.log.Timber

class MusicHelper(
    private val audioManager: AudioManager,
    private val preferences: Preferences,
) {
    private var currentState: STATE? = null

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so the delayed
     * resume runs on that thread.
     */
    private var soundHandler: Handler = Handler()

    fun toggleMusic(mute: Boolean) {
        // Music is only paused and resumed when the user chose to turn music off.
        if (!preferences.turnMusicOff) {
            return
        }

        // Immediately call audioManager for pausing music and receiving active focus
        if (mute) {
            // Drops any pending delayed resume, so a quick unmute followed by a mute does not
            // release focus after the pause.
            soundHandler.removeCallbacksAndMessages(null)
            pauseMusic()
            currentState = STATE.PAUSING
        } else {
            // Resume music after a short delay
            soundHandler.postDelayed({
                resumeMusic()
                // State changes only when the delayed resume actually runs, so a cancelled resume
                // leaves PAUSING in place.
                currentState = STATE.RESUMING
            }, MIN_DELAY_REQUIRED)
        }
    }

    /**
     * If another app takes focus while still PAUSING, focus is requested again to keep other
     * playback paused.
     */
    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && currentState === STATE.PAUSING ) {
            pauseMusic()
        }
    }

    private fun pauseMusic() {
        Timber.i("pausing music")
        // API 26 and up uses AudioFocusRequest; older versions use the deprecated stream-based
        // call with the same listener and gain type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()
            audioManager.requestAudioFocus(audioFocusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }

    private fun resumeMusic() {
        Timber.i("resuming music")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    enum class STATE {
        RESUMING,
        PAUSING,
    }

    companion object {
        /**
         * Delay in milliseconds before focus is released after an unmute.
         */
        private const val MIN_DELAY_REQUIRED: Long = 250
    }
}
