/*
 * Callbacks for playback start, pause, finish and position in milliseconds.
 */
package nl.zalnefen.voicemail.audio.player

interface AudioPlayerStateChangedListener {
	fun onRecordingStarted()
	fun onRecordingFinished()
	fun onRecordingPaused()
	fun onDurationChanged(progress: Long, total: Long)
}
