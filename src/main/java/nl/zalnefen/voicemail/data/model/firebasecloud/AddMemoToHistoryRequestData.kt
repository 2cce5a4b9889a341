/*
 * Immutable value pairing a Long date with a String type; equality compares both.
 */
package nl.zalnefen.voicemail.data.model.firebasecloud

data class AddMemoToHistoryRequestData(val date: Long,
                                       val type: String)
