/*
 * Manages stored recipients: reads that either re-emit on change or return once, inserts, a flag
 * that marks rows for later deletion, and removal of one row or all rows.
 */
package nl.zalnefen.voicemail.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity

@Dao
interface RecipientDao {

    @Query("SELECT * FROM RecipientEntity")
    fun observeAll(): Flowable<List<RecipientEntity>>

    @Query("SELECT * FROM RecipientEntity")
    fun getAll(): Single<List<RecipientEntity>>

    /**
     * IGNORE skips a row that conflicts with an existing key, so the Completable completes without
     * changing the stored recipient.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(recipient: RecipientEntity): Completable

    /**
     * Completes empty, without an error, when no recipient has this email.
     */
    @Query("SELECT * FROM RecipientEntity WHERE email = :email")
    fun findByEmail(email: String): Maybe<RecipientEntity>

    @Delete
    fun delete(recipient: RecipientEntity): Completable

    @Query("SELECT * FROM RecipientEntity WHERE verified")
    fun findVerifiedRecipients(): Observable<List<RecipientEntity>>

    /**
     * Only sets the flag. The row stays in the table until delete or deleteAll removes it.
     */
    @Query("UPDATE RecipientEntity SET shouldDelete = true WHERE email = :email")
    fun markForDeleting(email: String): Completable

    @Query("SELECT * FROM RecipientEntity WHERE shouldDelete = true")
    fun getMarkedForDeleting(): Single<List<RecipientEntity>>

    @Query("SELECT * FROM RecipientEntity WHERE email = :email")
    fun hasRecipientWithEmail(email: String): Single<List<RecipientEntity>>

    @Query("DELETE FROM RecipientEntity")
    fun deleteAll(): Completable
}
