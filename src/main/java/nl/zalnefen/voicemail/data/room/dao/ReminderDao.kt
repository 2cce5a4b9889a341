/*
 * Pages reminders newest first, counts them as the table changes, and writes them. insert with
 * REPLACE overwrites a reminder that has the same primary key.
 */
package nl.zalnefen.voicemail.data.room.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import nl.zalnefen.voicemail.data.room.entity.ReminderEntity

@Dao
interface ReminderDao {

    @Query("SELECT * FROM ReminderEntity ORDER BY createdAt DESC")
    fun getAll(): DataSource.Factory<Int, ReminderEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reminder: ReminderEntity): Completable

    /**
     * Emits the number of rows removed, which is 0 if the reminder was not stored.
     */
    @Delete
    fun delete(reminder: ReminderEntity): Single<Int>

    @Query("SELECT COUNT(*) FROM ReminderEntity")
    fun observeCount(): Observable<Int>
}
