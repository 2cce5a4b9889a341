/*
 * The same confirmation dialog as DeleteMemoDialog, only with the title text for deleting several
 * selected memos.
 */
package nl.zalnefen.voicemail.ui.queue.overview.dialogs

import nl.zalnefen.voicemail.R

class DeleteMemosDialog(

    deleteSignal: () -> Unit = {}
) : DeleteMemoDialog(deleteSignal) {

    override fun getContentText(): String {
        return context?.getString(R.string.dialog_confirm_selected_memos_deletion_title)
                ?: throw IllegalStateException("Context shouldn't be null")
    }
}
