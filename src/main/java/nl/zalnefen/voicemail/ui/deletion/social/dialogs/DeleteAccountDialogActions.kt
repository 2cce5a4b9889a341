/*
 * Callback that the social delete-account dialogs call when their login button is tapped.
 */
package nl.zalnefen.voicemail.ui.deletion.social.dialogs

interface DeleteAccountDialogActions {

    fun authenticate()
}
