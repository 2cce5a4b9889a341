/*
 * Carries one transcript update and whether the recognizer marked it final.
 */
package nl.zalnefen.voicemail.components.voicetotext.recognition

data class RecognitionEvent(val text: String, val isFinal: Boolean)
