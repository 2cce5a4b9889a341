/*
 * Builds the combined overview list by merging memo and reminder rows into one OverviewEntity
 * shape with UNION ALL, then filtering by origin, status, recipient email and search text. The
 * companion's SQL fragments are joined at compile time into one filtered query, which both the
 * count method and the paged method wrap. Reminder rows take their origin and status from the
 * reminderOrigin and reminderStatus arguments.
 */
package nl.zalnefen.voicemail.data.room.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Observable
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.room.entity.OverviewEntity

@Dao
interface OverviewDao {

    companion object {

        /**
         * Memos in PENDING or SYNCED status are narrowed to the selected emails. Memos in any
         * other status pass whatever their email.
         */
        private val memoTypesRequiringRecipient = listOf(QueueStatus.PENDING.name, QueueStatus.SYNCED.name)

        private const val QUERY_ALL_MEMO_ENTITIES =
            "SELECT *, NULL AS calendarEventId, NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity"

        /**
         * Lets a row with no title match when its origin is in the given list, even if the search
         * text appears in neither column.
         */
        private const val WHERE_ORIGIN_MATCHING_SEARCH_QUERY_AND_TITLE_NULL = "origin IN (:originsMatchingSearchQueryText) AND entityTitle" +
                " IS NULL"

        /**
         * COALESCE turns a NULL text into '', so the row is compared rather than dropped. An empty
         * searchQuery gives the pattern '%%', which matches every row.
         */
        private const val WHERE_SEARCH_QUERY_IN_TEXT = "COALESCE(text, '') LIKE '%' || :searchQuery || '%'"

        private const val WHERE_SEARCH_QUERY_IN_TITLE = "COALESCE(entityTitle, '') LIKE '%' || :searchQuery || '%'"

        /**
         * UNION ALL pairs columns by position. This list must therefore keep the same count and
         * order as the columns SELECT * returns from MemoEntity, followed by the three calendar
         * columns. A column added to MemoEntity needs a matching placeholder here.
         */
        private const val QUERY_SELECT_ALL_REMINDER_ENTITIES =
            "SELECT id, text, NULL AS file, :reminderOrigin AS origin, createdAt," +
                    " '' AS recipientEmail, 0 AS duration," +
                    " :reminderStatus AS syncStatus, 0 AS failedSyncCount," +
                    " NULL AS startedSyncTimeStamp, 0 AS quickSend, 0 as autoSent, NULL AS mainRecipient," +
                    " NULL AS wearMemo, entityTitle, NULL AS firebaseId," +
                    " calendarEventId, alertTime, receivingCalendarAccount FROM ReminderEntity"

        private const val QUERY_SELECT_WHERE_MEMO_ENTITIES_TO_RECIPIENT = "SELECT" +
                " *, NULL AS calendarEventId, NULL AS alertTime," +
                " NULL AS receivingCalendarAccount FROM MemoEntity WHERE syncStatus" +
                " IN" +
                " (" +
                ":memoTypesWithRecipient)"

        private const val QUERY_SELECT_WHERE_MEMO_ENTITIES_NOT_TO_RECIPIENT = "SELECT *, NULL" +
                " AS" +
                " calendarEventId," +
                " NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity" +
                " WHERE NOT" +
                " syncStatus" +
                " IN" +
                " (:memoTypesWithRecipient)"

        private const val QUERY_SELECT_ALL_ENTITIES_FILTERED =
            "SELECT * FROM (" +
                    "$QUERY_SELECT_WHERE_MEMO_ENTITIES_TO_RECIPIENT AND recipientEmail IN (:selectedEmails)" +
                    " UNION ALL " +
                    "$QUERY_SELECT_WHERE_MEMO_ENTITIES_NOT_TO_RECIPIENT" +
                    " UNION ALL " +
                    "$QUERY_SELECT_ALL_REMINDER_ENTITIES" +
                    " )" +
                    "WHERE origin IN (:selectedTypes)" +
                    " AND syncStatus IN (:selectedStatuses)" +
                    " AND ($WHERE_SEARCH_QUERY_IN_TEXT OR $WHERE_SEARCH_QUERY_IN_TITLE OR $WHERE_ORIGIN_MATCHING_SEARCH_QUERY_AND_TITLE_NULL)"
    }


    /**
     * Counts every row of both tables and ignores all filters.
     */
    @Query("SELECT (SELECT COUNT(*) FROM ReminderEntity) + (SELECT COUNT(*) FROM MemoEntity)")
    fun observeTotalOverviewItemsCount(): Observable<Int>

    @Query(
        "SELECT COUNT(*) FROM (" +
                QUERY_SELECT_ALL_ENTITIES_FILTERED + ")"
    )
    fun observeOverviewCountFiltered(
        selectedTypes: List<Int>,
        selectedStatuses: List<String>,
        selectedEmails: List<String>,
        searchQuery: String,
        originsMatchingSearchQueryText: List<Int>,
        reminderOrigin: Int = 4,
        reminderStatus: String = QueueStatus.REMINDER.name,
        memoTypesWithRecipient: List<String> = memoTypesRequiringRecipient
    ): Observable<Int>


    // Failed memos are listed first, then everything by creation date
    @Query(
        "$QUERY_SELECT_ALL_ENTITIES_FILTERED" +
                " ORDER BY (failedSyncCount >= :memoFailLimit AND syncStatus = :failSyncStatus) DESC, createdAt DESC"
    )
    /**
     * The sort key is 1 for a PENDING memo with at least memoFailLimit failures and 0 otherwise,
     * including every reminder row, whose failedSyncCount is 0. For example, a PENDING memo with 4
     * failures sorts ahead of a newer synced memo.
     */
    fun fetchOverviewPagesFiltered(
        selectedTypes: List<Int>,
        selectedStatuses: List<String>,
        selectedEmails: List<String>,
        searchQuery: String,
        originsMatchingSearchQueryText: List<Int>,
        reminderOrigin: Int = 4,
        reminderStatus: String = QueueStatus.REMINDER.name,
        memoFailLimit: Int = 3,
        failSyncStatus: String = QueueStatus.PENDING.name,
        memoTypesWithRecipient: List<String> = memoTypesRequiringRecipient
    ): DataSource.Factory<Int, OverviewEntity>

}
