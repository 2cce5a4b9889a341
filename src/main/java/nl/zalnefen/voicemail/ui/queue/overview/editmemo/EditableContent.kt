/*
 * Shared by both content fragments so a caller can start editing either kind.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo

interface EditableContent {

    fun startEditing()
}
