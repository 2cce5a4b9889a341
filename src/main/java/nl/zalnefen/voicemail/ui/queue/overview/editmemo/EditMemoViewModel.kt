/*
 * Loads, updates, deletes and prepares sharing of one memo for the edit screen, and reports each
 * result through its own stateful signal that the screen observes. A memo must first be loaded
 * with fetchMemo or saved with updateMemo. getMemo reads the current memo back from these signals,
 * and deleteMemo and shareMemo fail with MemoNotFetchedException until one is there. A successful
 * update also schedules the background memo sync.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo

import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.ShareType
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.data.manager.MemoManager
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.share.ShareFileMemoData
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.model.share.ShareTextMemoData
import nl.zalnefen.voicemail.data.preferences.Preferences

class EditMemoViewModel @Inject constructor(
    private val memoManager: MemoManager,
    private val preferences: Preferences,
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {

    /**
     * Each private StatefulLiveData is written only inside this class; the paired public property
     * exposes it read-only.
     */
    private val _fetchMemoSignal = StatefulLiveData<Memo, Throwable>()
    val fetchMemoSignal: LiveData<State<Memo, Throwable>> = _fetchMemoSignal.asLiveData()

    private val _deleteMemoSignal = StatefulLiveData<Unit, Throwable>()
    val deleteMemoSignal: LiveData<State<Unit, Throwable>> = _deleteMemoSignal.asLiveData()

    private val _shareMemoSignal = StatefulLiveData<ShareMemoData, Throwable>()
    val shareMemoSignal: LiveData<State<ShareMemoData, Throwable>> = _shareMemoSignal.asLiveData()

    private val _updateMemoSignal = StatefulLiveData<Memo, Throwable>()
    val updateMemoSignal: LiveData<State<Memo, Throwable>> = _updateMemoSignal.asLiveData()

    /**
     * Prefers the latest successful update over the fetched memo, so after an edit is saved the
     * edited copy is used. Returns null if neither signal holds a success, for example while
     * loading or after an error.
     */
    fun getMemo(): Memo? {
        return when {
            _updateMemoSignal.value is State.Success -> (_updateMemoSignal.value as State.Success).data
            fetchMemoSignal.value is State.Success -> (fetchMemoSignal.value as State.Success).data
            else -> null
        }
    }

    fun fetchMemo(memoId: Long) {
        val observable = memoManager.fetchMemoById(memoId)

        // A null result from the manager means no memo with this id exists locally and is posted
        // as MemoNotFoundException; stream errors are posted unchanged.
        observe(observable, {
            it?.let {
                _fetchMemoSignal.postSuccess(it)
            } ?: run {
                _fetchMemoSignal.postError(MemoNotFoundException(memoId))
            }
        }, {
            _fetchMemoSignal.postError(it)
        })
    }

    fun updateMemo(memo: Memo) {
        // Only a synced memo is marked as sent with an edit pending; other statuses are kept. This
        // changes the passed object before it is saved.
        if (memo.syncStatus == QueueStatus.SYNCED) {
            memo.syncStatus = QueueStatus.SENT_PENDING_EDIT
        }

        val observable = memoManager.update(memo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observe(observable, {
            // Sync is scheduled before the success is posted, using the Wi-Fi-only preference as
            // read at that moment.
            prepareMemoSync()
            _updateMemoSignal.postSuccess(memo)
        }, {
            _updateMemoSignal.postError(it)
        })
    }

    fun deleteMemo() {
        // Deletes whichever memo getMemo returns; with none loaded it posts
        // MemoNotFetchedException without calling the manager.
        getMemo()?.apply {
            val observable = memoManager.delete(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            observe(observable, {
                _deleteMemoSignal.postSuccess(Unit)
            }, {
                _deleteMemoSignal.postError(it)
            })
        } ?: run {
            _deleteMemoSignal.postError(MemoNotFetchedException())
        }
    }

    fun shareMemo() {
        getMemo()?.let {
            createShareIntent(it)
        } ?: run {
            _shareMemoSignal.postError(MemoNotFetchedException())
        }
    }

    private fun createShareIntent(memo: Memo) {
        // For a file memo only the first path is checked on disk; if that file is gone,
        // MissingFileException is posted and no share data is built.
        val isFileMemo = memo is FileMemo

        if (isFileMemo) {
            val fileMemo = memo as FileMemo
            val file = File(fileMemo.paths[0])

            if (!file.exists()) {
                _shareMemoSignal.postError(MissingFileException())
                return
            }
        }

        // File memos keep their description and all paths, text memos keep their text; any other
        // Memo type posts an IllegalStateException.
        val data = when (memo) {
            is FileMemo -> {
                ShareFileMemoData(memo.createdAt, memo.origin, memo.description, memo.paths)
            }
            is TextMemo -> {
                ShareTextMemoData(memo.createdAt, memo.origin, memo.text)
            }
            else -> {
                _shareMemoSignal.postError(IllegalStateException("This memo type cannot be converted to ShareMemoData yet."))
                return
            }
        }

        _shareMemoSignal.postSuccess(data)
    }

    fun prepareMemoSync() {
        MemoSyncWorker.prepare(preferences.sendOverWifiOnly.value)
    }

    fun logOverviewShare(type: ShareType) {
        firebaseEventTracker.logOverviewShareEvent(type)
    }

    companion object {
        class MemoNotFetchedException :
            RuntimeException("Tried to delete a memo but no memo was fetched yet.")

        class MissingFileException : RuntimeException("Tried to share a file memo but the file was missing.")

        class MemoNotFoundException(memoId: Long) :
            RuntimeException("Tried to fetch memo with id $memoId from local storage but it was not found.")
    }
}
