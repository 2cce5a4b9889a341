/*
 * Tracks memo quota usage. Sent-memo events are stored in a local Room table and pushed to
 * Firebase callable functions, and the user's quota is pulled back into preferences. addQuotaEvent
 * raises the sent count, prepares QuotaSyncWorker and inserts the event as a row.
 * processPendingQuotaEvents later sends each PENDING row to the addMemoHistory function and marks
 * it SYNCED. syncUserQuota calls getQuota and stores the parsed UserQuota in preferences. Free
 * quotas are granted through the REST Api with a token from ApiManager.
 */
package nl.zalnefen.voicemail.memos

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult

import durdinapps.rxfirebase2.RxFirebaseFunctions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.TimeZone

import javax.inject.Inject

import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker
import nl.zalnefen.voicemail.data.converter.QuotaConverter
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.model.firebasecloud.AddMemoToHistoryRequestData
import nl.zalnefen.voicemail.data.model.firebasecloud.QuotaInfoRequestData
import nl.zalnefen.voicemail.data.model.quota.QuotaEvent
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.properties.QuotaProperty
import nl.zalnefen.voicemail.data.room.dao.QuotaEventDao
import nl.zalnefen.voicemail.data.room.entity.MemoEntity.Companion.QuotaSyncStatus
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.utils.gson
import nl.zalnefen.voicemail.utils.serializeToMap

import timber.log.Timber

class MemoQuotaManager @Inject constructor(
    private val firebaseFunctions: FirebaseFunctions,
    private val preferences: Preferences,
    private val dao: QuotaEventDao,
    private val api: Api,
    private val apiManager: ApiManager
) {

    private val converter: QuotaConverter = QuotaConverter()
    val quotaInfo: QuotaProperty = preferences.quotaProperty

    fun addQuotaEvent(event: QuotaEvent): Completable {
        // The count and worker preparation happen at call time, even if the returned Completable
        // is never subscribed.
        preferences.increaseSentCount()
        QuotaSyncWorker.prepare()
        return dao.insert(converter.convert(event))
    }

    fun syncUserQuota(): Completable {
        // Sends the default time zone's short, non-daylight display name. The untyped callable
        // result is turned into JSON and parsed again to get a UserQuota.
        val quotaInfo = RxFirebaseFunctions.getHttpsCallable(
            firebaseFunctions, "getQuota",
            QuotaInfoRequestData(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)).serializeToMap()
        )
            .map { gson.toJson(it.data) }
            .map { gson.fromJson(it, UserQuota::class.java) }
        // Errors are logged but still passed to the subscriber. Preferences change only on
        // success.
        return quotaInfo
            .doOnError { Timber.e(it) }
            .doOnSuccess { preferences.quotaProperty.value = it }
            .ignoreElement()
    }

    /**
     * An empty PENDING list completes at once. Events are sent concurrently, and the first failure
     * ends the whole Completable with that error.
     */
    fun processPendingQuotaEvents(): Completable = dao
        .fetchBySyncStatus(QuotaSyncStatus.PENDING.name)
        .map { quotaEntities -> quotaEntities.map(converter::convertBack) }
        .flatMapCompletable { pendingQuotaSyncMemos ->
            Observable
                .fromIterable(pendingQuotaSyncMemos)
                .flatMapCompletable {
                    // setSynced runs when this chain is built, so the in-memory status becomes
                    // SYNCED at once. The database update runs only after the history call
                    // succeeds.
                    addMemoToHistory(it)
                        .doOnError { Timber.e(it) }
                        .ignoreElement()
                        .andThen(setSynced(it))
                }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Counts every stored quota event, whatever its sync status.
     */
    fun fetchUsedQuotasCount(): Single<Long> = dao.fetchAll()
            .map { it.size.toLong() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    internal fun setSynced(quotaEvent: QuotaEvent): Completable {
        quotaEvent.quotaSyncStatus = QuotaSyncStatus.SYNCED
        return update(quotaEvent)
    }

    fun update(quotaEvent: QuotaEvent): Completable = dao.update(converter.convert(quotaEvent))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun addFreeStartQuotas(freeInitial: Long, freeDaily: Long): Completable {
        // Api.updateQuotas takes the daily amount before the initial one, the reverse of this
        // method's parameters.
        return apiManager.token().flatMapCompletable { token -> api.updateQuotas(token, freeDaily, freeInitial) }
    }

    /**
     * Sends the event's creation time in milliseconds and its type.
     */
    internal fun addMemoToHistory(quotaEvent: QuotaEvent): Single<HttpsCallableResult> = RxFirebaseFunctions.getHttpsCallable(
            firebaseFunctions, "addMemoHistory",
            AddMemoToHistoryRequestData(quotaEvent.createdAtMillis, quotaEvent.type).serializeToMap()
    )
}
