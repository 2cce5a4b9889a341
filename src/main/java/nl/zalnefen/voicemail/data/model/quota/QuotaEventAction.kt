/*
 * Names three quota event actions: saving, sending and sharing.
 */
package nl.zalnefen.voicemail.data.model.quota

enum class QuotaEventAction {
    SAVED,
    SENT,
    SHARED,
}
