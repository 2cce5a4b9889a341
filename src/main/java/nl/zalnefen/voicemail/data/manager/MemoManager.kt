/*
 * Wraps the memo DAO in Rx streams and converts between stored entities and Memo models with one
 * shared converter. Fetches, inserts, deletes and updates subscribe on the IO scheduler and
 * deliver on the Android main thread. The queue counts pick their source from the filters: with no
 * filters they use the plain DAO count, with any selected status they give a fixed zero, and
 * otherwise they narrow by memo type. Each successful insert also raises a per-origin total in the
 * analytics preferences.
 */
package nl.zalnefen.voicemail.data.manager

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.voicemail.data.converter.MemoConverter
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.room.dao.MemoDao
import timber.log.Timber

class MemoManager @Inject constructor(
    private val dao: MemoDao,
    private val analyticsPreferences: AnalyticsPreferences
) {

    private val converter = MemoConverter()

    fun fetchPendingMemos(): Single<List<Memo>> =
        dao.fetchUnSyncedMemos()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Each entity is converted back one by one, so the list keeps the DAO's order.
                it.map { memo ->
                    converter.convertBack(memo)
                }
            }

    /**
     * Fetch the number of failed memos in the queue
     * @param filters [MemoQueueFilters] to apply
     */
    fun observeFailedMemosCount(filters: MemoQueueFilters? = null): Observable<Int> {
        // Get count of failed memos and observe
        val getFailedMemosCount = if (filters == null || filters.appliedFiltersCount == 0) {
            // A null filter object counts the same as one with no applied filters.
            dao.fetchFailedMemosCount()
        } else if (filters.selectedMemoStatuses.isNotEmpty()) {
            return Observable.just(0) // A selected status filter yields no failed memos
        } else {
            // Reached only when filters are applied but no status is selected, so only the
            // selected memo types narrow the count.
            dao.fetchFailedMemosFilteredCount(filters.selectedMemoTypes)
        }

        return getFailedMemosCount
    }

    fun insert(memos: List<Memo>): Completable {
        // Merge subscribes to every insert and completes only after all of them complete. It fails
        // as soon as any one insert fails, so the inserts that already finished keep their counter
        // updates.
        return Completable.merge(memos.map {
            dao.insert(converter.convert(it))
                .doOnSuccess { id -> it.id = id } // a new memo's quota event takes its id
                .ignoreElement()
                .doOnComplete {
                    // Runs only after the row was written and its id copied onto the memo, so
                    // failed inserts are never counted.
                    updateTotalMemos(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        })
    }

    // Origins: 0 text, 1 VTT, 2 voice, 3 picture
    @Synchronized
    private fun updateTotalMemos(memo: Memo) {
        // Merged inserts may complete on different IO threads, and each increment reads the value
        // and then writes it back. The lock makes two text memos finishing together add 2, not 1.
        when (memo.origin) {
            0 -> analyticsPreferences.totalTextMemos.value = analyticsPreferences.totalTextMemos.value + 1
            1 -> analyticsPreferences.totalVttMemos.value = analyticsPreferences.totalVttMemos.value + 1
            2 -> analyticsPreferences.totalVoiceMemos.value = analyticsPreferences.totalVoiceMemos.value + 1
            3 -> analyticsPreferences.totalPhotoMemos.value = analyticsPreferences.totalPhotoMemos.value + 1
            else -> Timber.i("Memo origin not valid.")
        }
    }

    fun delete(memo: Memo): Completable {
        // The DAO's result value is dropped; callers only see success or error.
        return dao.delete(converter.convert(memo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
    }

    fun update(memo: Memo): Completable {
        return dao.update(converter.convert(memo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetch the number of pending memos in the queue (those which are due for upload)
     * @param filters [MemoQueueFilters] to apply
     */
    fun observePendingMemosCount(filters: MemoQueueFilters = MemoQueueFilters()): Observable<Int> {
        // Get count of pending memos and observe
        val getPendingMemosCount = when {
            // Here filters is never null; the default instance is passed when none is given.
            filters.appliedFiltersCount == 0 -> {
                dao.observePendingMemosCount()
            }
            filters.selectedMemoStatuses.isNotEmpty() -> {
                return Observable.just(0) // A selected status filter yields no pending memos
            }
            else -> {
                dao.observePendingMemosFilteredCount(filters.selectedMemoTypes)
            }
        }

        return getPendingMemosCount
    }

    /**
     * If the DAO emits nothing, the Maybe completes empty and no conversion runs.
     */
    fun fetchMemoById(id: Long): Maybe<Memo> =
        dao.fetchById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { converter.convertBack(it) }
}
