package nl.zalnefen.voicemail.ui.queue.tabs.reminder.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.data.converter.ReminderConverter
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity
import nl.zalnefen.voicemail.ui.queue.tabs.reminder.adapter.view.QueueReminderView

/**
 * Adapter class for displaying Reminders in a RecyclerView
 */
class QueueRemindersAdapter : PagedListAdapter<ReminderEntity, QueueRemindersAdapter.ViewHolder<QueueReminderView>>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReminderEntity>() {
            override fun areItemsTheSame(oldReminderEntity: ReminderEntity, newReminderEntity: ReminderEntity): Boolean {
                // Item properties may have changed if reloaded from the DB, but ID is fixed
                return oldReminderEntity.id == newReminderEntity.id
            }

            override fun areContentsTheSame(oldReminderEntity: ReminderEntity, newReminderEntity: ReminderEntity): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return oldReminderEntity == newReminderEntity
            }
        }
    }

    /**
     * One converter is shared by every bind of this adapter.
     */
    private val converter = ReminderConverter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<QueueReminderView> {
        val view = QueueReminderView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder<QueueReminderView>, position: Int) {

        // The row view is built in code without layout params. This makes every row fill the
        // list's width and size its height to its content.
        holder.view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Paged lists return null for placeholders that are not loaded yet; the holder is then
        // left unbound and keeps whatever it showed before.
        holder.view.bind(converter.convertBack(getItem(position) ?: return))
    }

    inner class ViewHolder<TView : View>(val view: TView) : RecyclerView.ViewHolder(view)
}
