package nl.zalnefen.voicemail.data.model.filter

import io.reactivex.Single
import java.io.Serializable
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosActivity

/**
 * Filters memos based on their metadata if the enabled filters are populated.
 * If a filter is not populated any value for it is allowed.
 */
data class MemoQueueFilters(
    val selectedMemoTypes: List<Int> = listOf(),
    val selectedMemoStatuses: List<FilterMemoStatus> = listOf(),
    val selectedEmails: List<String> = listOf()
) : Serializable {
    enum class FilterMemoStatus { SAVED, SHARED, SYNCED }

    /**
     * Saves the texts for the memo types so that they are available for searching.
     * Must be initialized before any searches based on text are commenced.
     */
    var memoTypeTexts: Map<Int, String> = mapOf()

    /**
     * The input in the search field.
     */
    var searchFieldInput: String = ""

    /**
     * Statuses to include: the selected ones, or all [QueueStatus] names if none are selected.
     */
    val includedStatuses: List<String> =
        if (selectedMemoStatusesString.isNotEmpty()) selectedMemoStatusesString
        else QueueStatus.values().map { type -> type.name }

    /**
     * The values of [selectedMemoStatuses] as string.
     */
    val selectedMemoStatusesString: List<String>
        get() = selectedMemoStatuses.map { it.name }

    /**
     * The total active filters.
     * This is used to notify the user of how many filters are active for the queue.
     */
    val appliedFiltersCount: Int
        get() = selectedMemoTypes.size +
                selectedMemoStatuses.size +
                selectedEmails.size

    /**
     * Checks whether filters are applied for emails, or if [allEmails] should be used instead.
     */
    fun getIncludedEmails(allEmails: List<String>): List<String> =
        if (selectedEmails.isNotEmpty()) selectedEmails else allEmails

    /**
     * What types of memos should be included when fetching memos.
     * If any memo types are selected, returns the [selectedMemoTypes].
     * Otherwise, returns the [FilterMemosActivity.allSelectableMemoTypes] so that all
     * memos are fetched.
     */
    val includedTypes: List<Int>
        get() = if (selectedMemoTypes.isNotEmpty()) selectedMemoTypes else
            FilterMemosActivity.allSelectableMemoTypes

    /**
     * Creates a [Single] that emits a list of memo type ids whose texts match [searchFieldInput].
     * Emits an empty list if the search field is blank.
     * Errors out when trying to use it before setting [memoTypeTexts].
     */
    val originsMatchingSearchQueryText: Single<List<Int>>
        get() = Single.create { emitter ->
            if (searchFieldInput.isBlank()) {
                // This runs on each subscription, so it reads searchFieldInput and memoTypeTexts
                // as they are then, not as they were when the Single was built. Blank input (empty
                // or only whitespace) emits no ids, not every type. Because this check comes
                // first, a blank search succeeds even before memoTypeTexts is set.
                emitter.onSuccess(listOf())
                return@create
            }
            // An empty map is treated as not yet initialized. The error goes to the subscriber;
            // nothing is thrown here.
            if (memoTypeTexts.isEmpty()) {
                emitter.onError(IllegalStateException("Translated memo type texts should " +
                        "be initialized before using this."))
                return@create
            }
            // Ids keep the iteration order of memoTypeTexts.
            emitter.onSuccess(
                memoTypeTexts.filterValues {
                    // This is a case-insensitive substring match on the untrimmed input: "mem"
                    // matches "Memo", but "mem " does not.
                    it.contains(searchFieldInput, true)
                }.keys.toList())
        }
}
