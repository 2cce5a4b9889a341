/*
 * Feeds a paged list of memos and reminders into a RecyclerView and runs a multi-select mode over
 * it. Each row view is picked by model kind: a Memo uses its origin as the view type, and anything
 * else is a reminder. Selection lives in each model's isSelected flag. A LiveData count is kept in
 * step by the bulk methods and by a checkbox listener that every row view receives. Rows learn the
 * mode from isOpenForSelection on each bind, so each mode change rebinds the whole list. All voice
 * rows share one audio helper, which the owner stops or releases through stopPlayer and
 * releaseAudioPlayer.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import nl.zalnefen.voicemail.audio.player.AudioPlayerHelper
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueItemViewActions
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.photo.QueuePhotoMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.reminder.QueueReminderMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.text.QueueTextMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.text.QueueVoiceToTextMemoView
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.voice.QueueVoiceMemoView

class QueueMemoAdapter(
    private val listener: QueueItemViewActions,
    private val isUserAnonymouslyLoggedIn: Boolean
) :
    PagedListAdapter<OverviewModel, QueueMemoAdapter.ViewHolder<QueueMemoView>>(diffCallback) {

    /**
     * Passed to every row on bind; only swipeForSelection and closeForSelection change it.
     */
    private var isOpenForSelection = false
    /**
     * Every voice row view this adapter creates receives this same instance.
     */
    private val audioPlayerHelper = AudioPlayerHelper()
    /**
     * Written only with postValue, so updates reach observers later on the main thread. A read of
     * value sees the last delivered count, not pending posts.
     */
    private val _selectedCount = MutableLiveData<Int>()
    val selectedCount: LiveData<Int> = _selectedCount

    companion object {
        /**
         * Kept clear of 0 to 3, the memo origins, so a reminder never shares a view type with a
         * memo.
         */
        private const val REMINDER_VIEW_TYPE = 5
        private val diffCallback = object : DiffUtil.ItemCallback<OverviewModel>() {
            // Rows are matched by id and class (memos and reminders are numbered in two tables), and a
            // row is redrawn only when the models differ by equals.
            override fun areItemsTheSame(oldMemoEntity: OverviewModel, newMemoEntity: OverviewModel) = oldMemoEntity.id == newMemoEntity.id && oldMemoEntity.javaClass == newMemoEntity.javaClass
            override fun areContentsTheSame(oldMemoEntity: OverviewModel, newMemoEntity: OverviewModel) = oldMemoEntity == newMemoEntity
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count restarts at 0 each time the adapter is attached, whatever flags the models
        // still carry.
        _selectedCount.postValue(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<QueueMemoView> {
        // View types 0 to 3 are the memo origin, see getItemViewType
        val view: QueueMemoView = when (viewType) {
            0 -> QueueTextMemoView(parent.context, checkBoxListener, isUserAnonymouslyLoggedIn)
            1 -> QueueVoiceToTextMemoView(parent.context, checkBoxListener, isUserAnonymouslyLoggedIn)
            2 -> QueueVoiceMemoView(parent.context, checkBoxListener, audioPlayerHelper, isUserAnonymouslyLoggedIn)
            3 -> QueuePhotoMemoView(parent.context, checkBoxListener, isUserAnonymouslyLoggedIn)
            REMINDER_VIEW_TYPE -> QueueReminderMemoView(parent.context, checkBoxListener, isUserAnonymouslyLoggedIn)
            else -> throw NotImplementedError("No view implemented for viewType $viewType.")
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder<QueueMemoView>, position: Int) {
        holder.view.apply {
            // Set on every bind so the row fills the list width and wraps its own height.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A null item, such as a paged-list placeholder, throws here instead of binding an
            // empty row.
            val item = getItem(position)
                ?: throw IllegalArgumentException("Item can't be null")
            bind(item, this@QueueMemoAdapter.listener, isOpenForSelection)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item is not a Memo, so it gets the reminder type, and its bind then throws.
        val item = getItem(position)
        return if (item is Memo)
            item.origin
        else REMINDER_VIEW_TYPE
    }

    fun stopPlayer() = audioPlayerHelper.stopPlayer()

    fun releaseAudioPlayer() = audioPlayerHelper.releaseAudio()

    /**
     * Rebinds all rows so they show the selection mode; existing flags and the count are left as
     * they are.
     */
    fun swipeForSelection() {
        isOpenForSelection = true
        notifyDataSetChanged()
    }

    fun closeForSelection() {
        isOpenForSelection = false
        _selectedCount.postValue(0)

        // If the list is null, no flags are cleared, but the count is still posted as 0.
        currentList?.forEach { item -> item.isSelected = false }
        notifyDataSetChanged()
    }

    fun selectAll() {
        currentList?.forEach { item -> item.isSelected = true }
        // Posts the list size, for example 40 for 40 items. A null list posts null, which
        // onCheckAdded later reads as 0.
        _selectedCount.postValue(currentList?.size)
        notifyDataSetChanged()
    }

    fun deselectAll() {
        currentList?.forEach { item -> item.isSelected = false }
        _selectedCount.postValue(0)
        notifyDataSetChanged()
    }

    fun getSelected(): List<OverviewModel> {
        // Only items whose flag is set are returned; with no list the result is empty.
        return currentList?.filter { it.isSelected } ?: emptyList()
    }

    /**
     * Handed to each row view when it is created. A row reports each check or uncheck, and the
     * count moves by one.
     */
    private val checkBoxListener: CheckBoxListener = object : CheckBoxListener {
        override fun onCheckAdded() {
            // A null count counts as 0, so the first check after a null post gives 1.
            _selectedCount.postValue((_selectedCount.value ?: 0) + 1)
        }

        override fun onCheckRemoved() {
            val count = _selectedCount.value
            // Decrements stop at 0 and a null count is left alone, so the count never goes
            // negative.
            if (count != null && count > 0) {
                _selectedCount.postValue(count - 1)
            }
        }
    }

    interface CheckBoxListener {
        fun onCheckAdded()
        fun onCheckRemoved()
    }

    /**
     * Keeps the row view with its concrete type so onBindViewHolder can call bind on it without a
     * cast.
     */
    inner class ViewHolder<TView : View>(val view: TView) :
        RecyclerView.ViewHolder(view)
}
