/*
 * Callbacks a queue row sends to its host: long press, share, and edit by memo id.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base

import nl.zalnefen.voicemail.data.model.OverviewModel

interface QueueItemViewActions {
    fun onLongPressed(overviewModel: OverviewModel)
    fun share(overviewModel: OverviewModel)
    fun editMemo(memoId: Long, filePath: String? = null)
}
