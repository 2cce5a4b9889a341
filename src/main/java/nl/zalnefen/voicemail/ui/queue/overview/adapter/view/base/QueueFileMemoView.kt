/*
 * Base row for memos backed by a file. When the file is missing, the normal sync-state drawing is
 * skipped and the colored line is painted grey.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base

import android.content.Context
import androidx.core.content.ContextCompat
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter

abstract class QueueFileMemoView(
    context: Context,
    checkBoxListener: QueueMemoAdapter.CheckBoxListener,
    isUserAnonymouslyLoggedIn: Boolean
) : QueueMemoView(
    context,
    checkBoxListener,
    isUserAnonymouslyLoggedIn
) {

    override fun handleSyncState() {
        if (fileExists().not()) {
            coloredLine.background = ContextCompat.getDrawable(context, R.color.greyDarker)
            return
        }
        // Reached only when the file exists.
        super.handleSyncState()
    }

    abstract fun fileExists(): Boolean
}
