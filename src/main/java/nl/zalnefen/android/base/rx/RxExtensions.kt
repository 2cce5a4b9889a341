package nl.zalnefen.android.base.rx

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the Single emits and returns its value.
 *
 * @param subscriptionScheduler scheduler to be used to subscribe to source Single
 * @param observationScheduler scheduler to be used for emissions to the coroutine
 */
suspend fun <T> Single<T>.toDeferred(
    subscriptionScheduler: Scheduler? = null,
    observationScheduler: Scheduler? = null
) = suspendCoroutine<T> { continuation ->
    var obs = this
    // Each scheduler is applied only when given; with neither, the source subscribes and emits on
    // whatever thread it already uses.
    subscriptionScheduler?.let { obs = obs.subscribeOn(it) }
    observationScheduler?.let { obs = obs.observeOn(it) }
    // A Single signals exactly one of success or error, so the continuation is resumed once, and
    // an error is rethrown at the suspension point.
    obs.subscribe(continuation::resume, continuation::resumeWithException)
}

/**
 * Suspends until the Maybe emits or completes and returns its value, or null when it completes empty.
 *
 * @param subscriptionScheduler scheduler to be used to subscribe to source Maybe
 * @param observationScheduler scheduler to be used for emissions to the coroutine
 */
suspend fun <T> Maybe<T>.toDeferred(
    subscriptionScheduler: Scheduler? = null,
    observationScheduler: Scheduler? = null
) =
        suspendCoroutine<T?> { continuation ->
            var obs = this
            subscriptionScheduler?.let { obs = obs.subscribeOn(it) }
            observationScheduler?.let { obs = obs.observeOn(it) }
            // RxJava does not emit null values, so a null result can only come from the
            // empty-completion callback.
            obs.subscribe(
                { value -> continuation.resume(value) },
                continuation::resumeWithException,
                { continuation.resume(null) }
            )
        }

/**
 * Suspends until the Completable completes.
 *
 * @param subscriptionScheduler scheduler to be used to subscribe to source Completable
 * @param observationScheduler scheduler to be used for emissions to the coroutine
 */
suspend fun Completable.toDeferred(
    subscriptionScheduler: Scheduler? = null,
    observationScheduler: Scheduler? = null
) = suspendCoroutine<Unit> { continuation ->
    var obs = this
    subscriptionScheduler?.let { obs = obs.subscribeOn(it) }
    observationScheduler?.let { obs = obs.observeOn(it) }
    // Completion carries no value, so Unit is used only to resume the caller.
    obs.subscribe(
        { continuation.resume(Unit) },
        continuation::resumeWithException
    )
}
