/*
 * Immutable single-field value carrying a Long duration, compared by value.
 */
package nl.zalnefen.voicemail.data.model.firebasecloud

data class AddVttSessionRequestData(val duration: Long)
