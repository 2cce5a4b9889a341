/*
 * Builds the recipient-related dialogs on demand: a confirmation dialog for a given email, and two
 * recipient pickers that take a recipient list and pass the chosen recipient on to the caller's
 * callback. The factory holds no state, so one injected instance can serve any number of calls.
 */
package nl.zalnefen.voicemail.ui.dialog.factory

import javax.inject.Inject
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.ui.common.ConfirmEmailDialog
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog
import nl.zalnefen.voicemail.widget.changemainrecipient.ChooseMainRecipientDialog
import nl.zalnefen.voicemail.widget.changemainrecipient.SelectSecondaryRecipientDialog

/**
 * Factory to create dialogs that allow you to select a recipient or confirm an email
 */
class SelectRecipientDialogFactory @Inject constructor() {

    fun createConfirmRecipientDialog(email: String): ConfirmEmailDialog {
        return ConfirmEmailDialog(email)
    }

    fun createSelectRecipientDialog(
        recipients: List<Recipient>,
        onRecipientChosen: (Recipient) -> Unit
    ): ChooseRecipientDialog {
        // Returns a ChooseMainRecipientDialog behind the ChooseRecipientDialog type, and the
        // lambda only relays the pick to onRecipientChosen.
        return ChooseMainRecipientDialog(recipients) {
            onRecipientChosen(it)
        }
    }

    fun createChooseMainRecipientDialog(
        recipients: List<Recipient>,
        onRecipientChosen: (Recipient) -> Unit
    ): ChooseRecipientDialog {
        // Returns a SelectSecondaryRecipientDialog behind the same return type, with the same
        // relay of the chosen recipient.
        return SelectSecondaryRecipientDialog(recipients) {
            onRecipientChosen(it)
        }
    }
}
