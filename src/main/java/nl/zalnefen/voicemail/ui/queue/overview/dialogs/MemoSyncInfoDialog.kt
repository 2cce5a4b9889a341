package nl.zalnefen.voicemail.ui.queue.overview.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.dialog_memo_sync_info.*

import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

/**
 * Tells how memos in the queue are synced and what the coloured line of each memo means. Opened
 * from the info icon in the empty overview's text; the close button dismisses it.
 */
class MemoSyncInfoDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_memo_sync_info, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogMemoSyncInfoCloseButton.setOnClickListener {
            dismiss()
        }
    }
}
