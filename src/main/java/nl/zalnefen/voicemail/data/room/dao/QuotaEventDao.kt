/*
 * Stores and reads quota events. Status filtering takes the status name as text, the form
 * QuotaSyncStatusTypeConverter writes.
 */
package nl.zalnefen.voicemail.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single
import nl.zalnefen.voicemail.data.room.entity.QuotaEventEntity

@Dao
interface QuotaEventDao {

    /**
     * ABORT makes the Completable fail with a constraint error when the primary key already
     * exists, and the stored row stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(quotaEventEntity: QuotaEventEntity): Completable

    @Update
    fun update(quotaEventEntity: QuotaEventEntity): Completable

    @Query("SELECT * FROM QuotaEventEntity")
    fun fetchAll(): Single<List<QuotaEventEntity>>

    @Query("SELECT * FROM QuotaEventEntity WHERE QuotaSyncStatus = :quotaSyncStatus")
    fun fetchBySyncStatus(quotaSyncStatus: String): Single<List<QuotaEventEntity>>
}
