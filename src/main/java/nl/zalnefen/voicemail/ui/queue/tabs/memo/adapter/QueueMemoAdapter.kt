/*
 * Shows the paged queue of stored memos, turning each MemoEntity back into a Memo with
 * MemoConverter, both to pick its view type and to bind it. The memo's origin is the view type, so
 * each origin gets its own QueueMemoView subclass, and every created view receives the same sync
 * tab. One AudioPlayerHelper is shared by all voice views, and the owner controls it through
 * stopPlayer and releaseAudioPlayer.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter

import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.audio.player.AudioPlayerHelper
import nl.zalnefen.voicemail.data.converter.MemoConverter
import nl.zalnefen.voicemail.data.room.entity.MemoEntity
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base.QueueItemViewActions
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.base.QueueMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.photo.QueuePhotoMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.text.QueueTextMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.text.QueueVoiceToTextMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.view.voice.QueueVoiceMemoView
import nl.zalnefen.voicemail.ui.queue.tabs.synctabbar.SyncQueueTabBar

/**
 * Represents an adapter that shows the queue (paged) list items and the specific (view type) view item.
 */
class QueueMemoAdapter(
    private val listener: QueueItemViewActions,
    private val syncTab: SyncQueueTabBar.SyncTab
) :
    PagedListAdapter<MemoEntity, QueueMemoAdapter.ViewHolder<QueueMemoView>>(
        DIFF_CALLBACK
    ) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MemoEntity>() {
            // Rows count as the same item when their ids match, so an edited memo keeps its row
            // instead of being removed and re-added.
            override fun areItemsTheSame(
                oldMemoEntity: MemoEntity,
                newMemoEntity: MemoEntity
            ) = oldMemoEntity.id == newMemoEntity.id

            // Uses data equality on the whole entity, so any changed field causes a rebind.
            override fun areContentsTheSame(
                oldMemoEntity: MemoEntity,
                newMemoEntity: MemoEntity
            ) = oldMemoEntity == newMemoEntity
        }
    }

    inner class ViewHolder<TView : View>(val view: TView) : RecyclerView.ViewHolder(view)

    private val converter = MemoConverter()
    private val audioPlayerHelper = AudioPlayerHelper()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<QueueMemoView> {
        // The view type is the memo origin: 0 text, 1 voice to text, 2 voice, 3 photo
        val view: QueueMemoView = when (viewType) {
            0 -> QueueTextMemoView(parent.context)
            1 -> QueueVoiceToTextMemoView(parent.context)
            // Every voice view gets this same helper, so stopping or releasing it affects playback
            // in all voice rows.
            2 -> QueueVoiceMemoView(parent.context, audioPlayerHelper)
            3 -> QueuePhotoMemoView(parent.context)
            else -> throw NotImplementedError("No view implemented for viewType $viewType.")
        }
        view.syncTab = syncTab
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder<QueueMemoView>, position: Int) {
        // Set before the null check, so placeholder rows also span the full width.
        holder.view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The paged list can return null for a position that is not loaded yet; such a row stays
        // unbound until its data arrives.
        val item = getItem(position) ?: return
        val memo = converter.convertBack(item)
        holder.view.bind(memo, listener)
    }

    override fun getItemViewType(position: Int): Int {
        val memoEntity = getItem(position) ?: throw IllegalStateException("Failed to convert the memo")
        // A converted origin outside 0 to 3 reaches onCreateViewHolder's else branch and throws.
        return converter.convertBack(memoEntity).origin
    }

    /**
     * Stops the audio player.
     */
    fun stopPlayer() {
        audioPlayerHelper.stopPlayer()
    }

    /**
     * Releases the audio.
     */
    fun releaseAudioPlayer() {
        audioPlayerHelper.releaseAudio()
    }
}
