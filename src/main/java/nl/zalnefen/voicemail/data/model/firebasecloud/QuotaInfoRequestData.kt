/*
 * Immutable single-field value carrying a timezone string, compared by value.
 */
package nl.zalnefen.voicemail.data.model.firebasecloud

data class QuotaInfoRequestData(val timezone: String)
