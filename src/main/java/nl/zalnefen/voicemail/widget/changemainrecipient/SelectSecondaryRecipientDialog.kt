package nl.zalnefen.voicemail.widget.changemainrecipient

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog

/** Simple radiogroup dialog for selecting a secondary recipient */
class SelectSecondaryRecipientDialog(
    recipients: List<Recipient> = emptyList(),
    selectedRecipientSignal: (selectedRecipient: Recipient) -> Unit = {},
) : ChooseRecipientDialog(
        layoutRes = R.layout.dialog_choose_main_email,
        recipients = recipients,
        selectedRecipientSignal = selectedRecipientSignal,
    )
