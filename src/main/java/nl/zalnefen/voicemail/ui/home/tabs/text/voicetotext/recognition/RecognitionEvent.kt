/*
 * Holds one transcript update from speech recognition, either interim or final.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

/**
 * Only emitted when the first result has at least one alternative.
 */
data class RecognitionEvent(val text: String, val isFinal: Boolean)
