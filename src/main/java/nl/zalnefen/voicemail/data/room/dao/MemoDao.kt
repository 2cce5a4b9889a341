/*
 * Gives RxJava and paging access to MemoEntity rows: lookups by id and status, counts that re-emit
 * as the table changes, paged lists and writes. Statuses are passed as QueueStatus names, the text
 * the converters store, and origin filters take integer lists. Several queries share a failure
 * limit of 3: a PENDING memo whose failedSyncCount equals it counts as failed, and one below it
 * counts as pending.
 */
package nl.zalnefen.voicemail.data.room.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.room.entity.MemoEntity

@Dao
interface MemoDao {
    @Query("SELECT * FROM MemoEntity WHERE id = :id")
    fun fetchById(id: Long): Maybe<MemoEntity>

    /**
     * Defaults to memos still waiting to be sent or whose sent copy awaits an edit. Callers can
     * pass any other set of status names.
     */
    @Query("SELECT * FROM MemoEntity WHERE syncStatus IN (:pendingStatuses)")
    fun fetchUnSyncedMemos(
        pendingStatuses: List<String> =
            listOf(QueueStatus.PENDING.name, QueueStatus.SENT_PENDING_EDIT.name)
    ):
            Single<List<MemoEntity>>

    /**
     * REPLACE deletes any row with the same primary key and then inserts this one. Emits the row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(memo: MemoEntity): Single<Long>

    /**
     * Emits how many rows were removed, which is 0 when no row has this memo's primary key.
     */
    @Delete
    fun delete(memo: MemoEntity): Single<Int>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(memo: MemoEntity): Completable

    /**
     * LIKE with no wildcard acts as a case-insensitive match on the whole value, so passing a
     * status name counts the rows in that status. The Observable emits again after each change to
     * MemoEntity.
     */
    @Query("SELECT COUNT(*) FROM MemoEntity WHERE syncStatus LIKE :syncStatus")
    fun observeCount(syncStatus: String): Observable<Int>

    @Query(
        "SELECT COUNT(*) FROM MemoEntity WHERE syncStatus LIKE :syncStatus" +
                " AND origin IN (:selectedTypes)"
    )
    fun observeCountFilteredStatus(syncStatus: String, selectedTypes: List<Int>): Observable<Int>

    /**
     * LIKE compares failedSyncCount as text, so only rows whose count is exactly the limit match:
     * with the default, 3 matches but 2 and 4 do not.
     */
    @Query("SELECT COUNT(*) FROM MemoEntity WHERE failedSyncCount LIKE :memoFailLimit AND syncStatus LIKE :syncStatus")
    fun fetchFailedMemosCount(
        memoFailLimit: Int = 3,
        syncStatus: String = QueueStatus.PENDING.name
    ): Observable<Int>

    /**
     * An empty selectedTypes list expands to IN (), which matches nothing, so the count is 0.
     */
    @Query("SELECT COUNT(*) FROM MemoEntity WHERE origin IN (:selectedTypes) AND failedSyncCount LIKE :memoFailLimit AND syncStatus LIKE :syncStatus")
    fun fetchFailedMemosFilteredCount(
        selectedTypes: List<Int>,
        memoFailLimit: Int = 3,
        syncStatus: String = QueueStatus.PENDING.name
    ): Observable<Int>

    @Query("SELECT COUNT(*) FROM MemoEntity WHERE failedSyncCount < :memoFailLimit AND syncStatus LIKE :syncStatus")
    fun observePendingMemosCount(
        memoFailLimit: Int = 3,
        syncStatus: String = QueueStatus.PENDING.name
    ): Observable<Int>

    @Query("SELECT COUNT(*) FROM MemoEntity WHERE failedSyncCount < :memoFailLimit AND syncStatus LIKE :syncStatus AND origin IN (:selectedTypes)")
    fun observePendingMemosFilteredCount(
        selectedTypes: List<Int>,
        memoFailLimit: Int = 3,
        syncStatus: String = QueueStatus.PENDING.name
    ): Observable<Int>

    @Query("SELECT * FROM MemoEntity ORDER BY createdAt DESC")
    fun selectEverything(): DataSource.Factory<Int, MemoEntity>

    /**
     * This query and the paged one below have no ORDER BY, so rows arrive in whatever order SQLite
     * reads them.
     */
    @Query("SELECT * FROM MemoEntity WHERE syncStatus LIKE :syncStatus")
    fun fetchByStatus(syncStatus: String): Single<List<MemoEntity>>

    @Query("SELECT * FROM MemoEntity WHERE syncStatus LIKE :syncStatus")
    fun fetchPagesByStatus(syncStatus: String): DataSource.Factory<Int, MemoEntity>

    @Query("SELECT * FROM MemoEntity WHERE syncStatus IN (:syncStatuses) ORDER BY createdAt DESC")
    fun fetchPagesByStatuses(syncStatuses: List<String>): DataSource.Factory<Int, MemoEntity>

    @Query(
        "SELECT * FROM MemoEntity WHERE origin IN (:selectedTypes) AND syncStatus LIKE :syncStatus"
    )
    fun fetchPagesByStatusFiltered(
        syncStatus: String,
        selectedTypes: List<Int>
    ): DataSource.Factory<Int, MemoEntity>

    @Query(
        "SELECT * FROM MemoEntity WHERE origin IN (:selectedTypes)" +
                " AND (syncStatus IN (:syncStatuses) OR failedSyncCount LIKE :memoFailLimit AND syncStatus LIKE :failSyncStatus) ORDER BY createdAt DESC"
    )
    /**
     * AND binds tighter than OR. A row passes if its status is in syncStatuses, or if it is
     * PENDING with exactly memoFailLimit failures. For example, with [SYNCED], a PENDING memo with
     * 3 failures is included but one with 2 is not.
     */
    fun fetchPagesFilteredByStatusesAndTypes(
        syncStatuses: List<String>,
        selectedTypes: List<Int>,
        memoFailLimit: Int = 3,
        failSyncStatus: String = QueueStatus.PENDING.name
    ): DataSource.Factory<Int, MemoEntity>

    @Query("SELECT * FROM MemoEntity WHERE syncStatus LIKE :syncStatus AND origin IN (:selectedTypes) ORDER BY createdAt DESC")
    fun fetchSavedPagesFiltered(
        selectedTypes: List<Int>,
        syncStatus: String = QueueStatus.SAVED.name
    ): DataSource.Factory<Int, MemoEntity>

    /**
     * Removes only SYNCED memos sent to this email. IS NOT 1 keeps rows whose mainRecipient is 1
     * and deletes those where it is 0 or NULL.
     */
    @Query("DELETE FROM MemoEntity WHERE syncStatus = 'SYNCED' AND recipientEmail = :email AND mainRecipient IS NOT 1")
    fun deleteMemosFromUser(email: String): Completable
}
