package nl.zalnefen.voicemail.wearable.repositories

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.data.firebase.model.dataMapArray
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.data.converter.RecipientConverter
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import javax.inject.Inject

class RecipientsRepository @Inject constructor(
    private val wearableManager: WearableManager,
    private val recipientDao: RecipientDao
) {

    private val converter = RecipientConverter()

    fun sendRecipients() {
        val recipients = fetchRecipients()
        // The list is sent whole, even when empty, so an empty result still reaches
        // "/recipients-result".
        wearableManager.sendData("/recipients-result", recipients.dataMapArray())
    }

    /**
     * Takes the first list the query emits, or an empty list when it emits nothing. blockingGet
     * blocks the calling thread until a result or error arrives.
     */
    private fun fetchRecipients(): List<Recipient> =
        recipientDao.findVerifiedRecipients()
            .first(listOf())
            .map { it.map(converter::convertBack) }
            .blockingGet()
}
