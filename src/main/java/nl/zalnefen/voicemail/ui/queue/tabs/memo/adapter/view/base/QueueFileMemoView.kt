package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import nl.zalnefen.voicemail.R

abstract class QueueFileMemoView(context: Context) : QueueMemoView(context) {

    /**
     * A missing file turns the line yellow and hides send and share, skipping the base sync
     * colouring and button visibility entirely.
     */
    override fun handleSyncState() {
        if (!fileExists()) {
            coloredLine.background = ContextCompat.getDrawable(context, R.color.yellow)
            findViewById<ImageView>(R.id.sendButton).visibility = View.GONE
            findViewById<ImageView>(R.id.shareButton).visibility = View.GONE
        } else {
            super.handleSyncState()
        }
    }

    abstract fun fileExists(): Boolean
}
