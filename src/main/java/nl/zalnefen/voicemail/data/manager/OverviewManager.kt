/*
 * Reads and deletes overview items using local Room DAOs and a calendar manager. The count query
 * first waits for the filters' search-matched origins. The paged query expects the caller to pass
 * those origins in. Paged rows are turned back into OverviewModel by a shared converter. Deletion
 * picks a target by concrete type: memos go to the memo DAO and reminders to the calendar manager,
 * and the batch form merges the single-item deletes.
 */
package nl.zalnefen.voicemail.data.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import nl.zalnefen.voicemail.data.converter.MemoConverter
import nl.zalnefen.voicemail.data.converter.OverviewConverter
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.OverviewModel
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.data.room.dao.MemoDao
import nl.zalnefen.voicemail.data.room.dao.OverviewDao
import nl.zalnefen.voicemail.ui.queue.overview.PagingConfig

/**
 * Manager class that manages (reads, writes) overview data.
 */
class OverviewManager @Inject constructor(
        private val memoDao: MemoDao,
        private val overviewDao: OverviewDao,
        private val googleCalendarManager: GoogleCalendarManager
) {
    /**
     * Only used to map DAO rows back to OverviewModel in fetchFiltered.
     */
    private val converter = OverviewConverter()
    private val memoConverter = MemoConverter()

    /**
     * Returns the count of [OverviewModel]s after filtering with the given [filters] and [allEmails]
     */
    fun observeCountFiltered(filters: MemoQueueFilters, allEmails: List<String>): Observable<Int> {
        // The DAO count query starts only once the origins value arrives, so a failure there
        // reaches subscribers instead of a count.
        return filters.originsMatchingSearchQueryText.flatMapObservable { originsMatchingSearchQueryText ->
            overviewDao.observeOverviewCountFiltered(
                    selectedTypes = filters.includedTypes,
                    selectedStatuses = filters.includedStatuses,
                    selectedEmails = filters.getIncludedEmails((allEmails)),
                    originsMatchingSearchQueryText = originsMatchingSearchQueryText,
                    searchQuery = filters.searchFieldInput
            )
        }
    }

    /**
     * Returns a [LiveData] paged array list of [OverviewModel]s after filtering with the given filters and allEmails
     */
    fun fetchFiltered(filters: MemoQueueFilters, allEmails: List<String>, originsMatchingSearchQueryText: List<Int>): LiveData<PagedList<OverviewModel>> {
        // The map runs per row as each page loads, and the pages are built with
        // PagingConfig.defaultConfig.
        return overviewDao.fetchOverviewPagesFiltered(
                selectedTypes = filters.includedTypes,
                selectedStatuses = filters.includedStatuses,
                selectedEmails = filters.getIncludedEmails(allEmails),
                originsMatchingSearchQueryText = originsMatchingSearchQueryText,
                searchQuery = filters.searchFieldInput
        ).map(converter::convertBack).toLiveData(PagingConfig.defaultConfig)
    }

    /**
     * Deletes the given [overviewModel]
     */
    fun delete(context: Context, overviewModel: OverviewModel): Completable {
        return when (overviewModel) {
            is Memo -> {
                // ignoreElement drops whatever value the DAO delete emits and keeps only
                // completion or error.
                memoDao.delete(memoConverter.convert(overviewModel)).ignoreElement()
            }
            is Reminder -> {
                googleCalendarManager.deleteCalendarEvent(context, overviewModel)
            }
            else -> {
                // This is thrown when delete is called, not emitted as a Completable error. In the
                // list variant, one unsupported item aborts the whole batch before any delete
                // runs.
                throw IllegalArgumentException("Not able to delete overviewModel with id ${overviewModel.id}")
            }
        }
    }

    /**
     * Deletes all the given [overviewItems]
     */
    fun delete(context: Context, overviewItems: List<OverviewModel>): Completable {
        // Merged deletes run together and complete when all finish. An empty list completes at
        // once, and the first error ends the merge.
        return Completable.merge(overviewItems.map { delete(context, it) })
    }
}
