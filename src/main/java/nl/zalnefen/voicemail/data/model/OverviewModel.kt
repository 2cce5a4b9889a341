package nl.zalnefen.voicemail.data.model

import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import org.threeten.bp.OffsetDateTime

/** An item of the memo overview: a memo or a reminder. [isSelected] is the list's check mark. */
abstract class OverviewModel(
    var id: Long,
    val createdAt: OffsetDateTime,
    var syncStatus: QueueStatus
) {
    var isSelected = false
}
