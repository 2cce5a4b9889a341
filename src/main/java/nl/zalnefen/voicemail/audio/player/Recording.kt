/*
 * Per-memo playback state; duration and progress are in milliseconds.
 */
package nl.zalnefen.voicemail.audio.player

class Recording (
	val filePath: String,
	val duration: Long,
	var listener: AudioPlayerStateChangedListener,
	var progress: Int = 0,
	var playing: Boolean = false
)
