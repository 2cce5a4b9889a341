/*
 * Callbacks through which a queue row hands its memo back for sending, sharing, deleting or
 * re-syncing.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base

import nl.zalnefen.voicemail.data.model.Memo

interface QueueItemViewActions {
    fun sendItem(memo: Memo)

    fun shareItem(memo: Memo)

    fun deleteItem(memo: Memo)

    fun reSyncItem(memo: Memo)
}
