/*
 * Plays voice memo files through one shared MediaPlayer, keeping a Recording per FileMemo id so
 * each memo keeps its own position and listener. initPlayer must run first for a memo, or
 * togglePlayer throws IllegalStateException. Only one memo plays at a time: starting another stops
 * the active one. startPlayer prepares asynchronously and seeks to the saved position on resume.
 * AudioPlayerTimer advances that position and notifies the listener while playback runs, and
 * completion resets it to zero.
 */
package nl.zalnefen.voicemail.audio.player

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer

import nl.zalnefen.voicemail.data.model.FileMemo

class AudioPlayerHelper {

    private var timer = AudioPlayerTimer()
    private val recordings = HashMap<Long,Recording>()
    /**
     * Id of the memo whose file is loaded in mediaPlayer; null when nothing plays.
     */
    private var activeRecordingId: Long? = null

    private val mediaPlayer: MediaPlayer = MediaPlayer()

    fun initPlayer(fileMemo: FileMemo, listener: AudioPlayerStateChangedListener) {
        createRecording(fileMemo, listener)
        getRecording(fileMemo).also {
            listener.onDurationChanged(it.progress.toLong(), it.duration)
        }
    }

    fun togglePlayer(fileMemo: FileMemo) {
        val recording = getRecording(fileMemo)

        if (!recording.playing) {
            // Stops whatever other memo holds the shared player before it is loaded with this
            // file.
            if (activeRecordingId == null || activeRecordingId != fileMemo.id) {
                stopPlayer()
            }

            activeRecordingId = fileMemo.id

            // A saved position above zero means a paused memo, so playback resumes there instead
            // of at the start.
            if(recording.progress > 0) {
                startPlayer(recording, true)
            } else {
                startPlayer(recording)
            }
        } else {
            stopPlayer()
        }
    }

    fun releaseAudio() {
        stopPlayer()
        mediaPlayer.release()
    }

    /**
     * Does nothing unless the active recording is playing; the saved progress is kept, so a later
     * toggle resumes there.
     */
    fun stopPlayer() {
        val recording = activeRecordingId?.let { recordings[it] }
        if (recording?.playing == true) {
            recording.playing = false
            activeRecordingId = null
            timer.stop()
            mediaPlayer.stop()
            // reset returns the player to its idle state, which setDataSource in the next
            // startPlayer requires.
            mediaPlayer.reset()
            recording.listener.onRecordingPaused()
        }
    }

    /**
     * Ignores memos that were never initialised. Example: playing at 5000 ms and moved to 12000
     * ms, it stops, stores 12000, and togglePlayer resumes with seekTo(12000).
     */
    fun updateStartTime(fileMemo: FileMemo, startTime: Int) {
        val recording = try {
            getRecording(fileMemo)
        } catch (e: IllegalStateException) {
            return
        }

        val wasPlaying = recording.playing
        if (recording.playing) {
            stopPlayer()
        }

        recording.progress = startTime

        if (wasPlaying) {
            togglePlayer(fileMemo)
        }
    }

    private fun startPlayer(recording: Recording, resume: Boolean = false) {
        recording.playing = true

        mediaPlayer.setDataSource(recording.filePath)
        mediaPlayer.setOnPreparedListener {
            if (resume && recording.progress > 0) {
                mediaPlayer.seekTo(recording.progress)
            }
            recording.listener.onRecordingStarted()
            mediaPlayer.start()
        }
        mediaPlayer.setOnCompletionListener {
            // Runs before progress is cleared, since stopPlayer only acts while the recording is
            // marked playing.
            stopPlayer()
            recording.progress = 0

            recording.listener.onRecordingFinished()
            recording.listener.onDurationChanged(0, recording.duration)
        }
        mediaPlayer.prepareAsync()
        timer.start(recording)
    }

    private fun createRecording(fileMemo: FileMemo, listener: AudioPlayerStateChangedListener) {
        // A memo seen before keeps its progress; only the listener is replaced.
        val existingRecording = recordings[fileMemo.id]
        if (existingRecording != null) {
            existingRecording.listener = listener
            return
        }

        // Only the first path is played; a null or empty one is rejected.
        val path = fileMemo.paths[0]
        if (path.isNullOrEmpty()) {
            throw IllegalStateException("Trying to play an audio file without a valid path")
        }

        recordings[fileMemo.id] = Recording(path, getTotalDuration(path), listener)
    }

    private fun getRecording(fileMemo: FileMemo): Recording {
        return recordings[fileMemo.id] ?: throw IllegalStateException("Recording is not initialized, make sure to call initPlayer before toggle")
    }

    private fun getTotalDuration(filePath: String): Long {
        val metadataRetriever = MediaMetadataRetriever()
        val durationMillis = try {
            metadataRetriever.setDataSource(filePath)
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            metadataRetriever.release()
        }

        // The duration metadata is a millisecond string; it becomes 0 when missing.
        return durationMillis?.toLong() ?: 0
    }
}
