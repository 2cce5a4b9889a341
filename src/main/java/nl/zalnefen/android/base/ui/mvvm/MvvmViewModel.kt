/*
 * Subscribes RxJava sources for a ViewModel subclass and keeps every resulting Disposable in one
 * CompositeDisposable, which is disposed in onCleared so all subscriptions end with the ViewModel.
 * Each source type has two call styles, an extension form such as source.observe(...) and an
 * argument form observe(source, ...). Each style has a two-handler overload and a one-handler
 * overload whose errors go to defaultErrorHandler. Subscription starts as soon as observe is
 * called, and no scheduler is chosen here, so callbacks run wherever the source emits.
 */
package nl.zalnefen.android.base.ui.mvvm

import androidx.lifecycle.ViewModel

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

abstract class MvvmViewModel : ViewModel() {

    /**
     * Subclasses may add their own Disposables here; they are disposed together in onCleared and
     * not before.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Read at the moment each one-handler observe subscribes, so reassigning it affects only later
     * subscriptions, not ones already made.
     */
    protected var defaultErrorHandler: (Throwable) -> Unit = { it.printStackTrace() }

    protected fun <T> Observable<T>.observe(consumer: (T) -> Unit) {
        // Because an error handler is always passed, a failing source is reported to
        // defaultErrorHandler instead of going through RxJava's missing-onError handling.
        disposables.add(subscribe({ consumer(it) }, defaultErrorHandler))
    }

    protected fun <T> Observable<T>.observe(consumer: (T) -> Unit, errorConsumer: (Throwable) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, { errorConsumer(it) }))
    }

    fun <T> Flowable<T>.observe(consumer: (T) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, defaultErrorHandler))
    }

    protected fun <T> Flowable<T>.observe(consumer: (T) -> Unit, errorConsumer: (Throwable) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, { errorConsumer(it) }))
    }

    protected fun <T> Single<T>.observe(consumer: (T) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, defaultErrorHandler))
    }

    fun <T> Single<T>.observe(consumer: (T) -> Unit, errorConsumer: (Throwable) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, { errorConsumer(it) }))
    }

    protected fun <T> Maybe<T>.observe(consumer: (T) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, defaultErrorHandler))
    }

    protected fun <T> Maybe<T>.observe(consumer: (T) -> Unit, errorConsumer: (Throwable) -> Unit) {
        disposables.add(subscribe({ consumer(it) }, { errorConsumer(it) }))
    }

    /**
     * The consumer runs once on completion; a Completable emits no value, hence the no-argument
     * callback.
     */
    protected fun Completable.observe(consumer: () -> Unit) {
        disposables.add(subscribe({ consumer() }, defaultErrorHandler))
    }

    fun Completable.observe(consumer: () -> Unit, errorConsumer: (Throwable) -> Unit) {
        disposables.add(subscribe({ consumer() }, { errorConsumer(it) }))
    }

    /**
     * The JVM names give Java callers distinct methods such as observeObservable and
     * observeFlowable; this one-handler form delegates to the three-argument overload with
     * defaultErrorHandler.
     */
    @JvmName("observeObservable")
    protected fun <T> observe(data: Observable<T>, onNext: (T) -> Unit) =
        observe(data, onNext, defaultErrorHandler)

    @JvmName("observeObservable")
    protected fun <T> observe(data: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(data.subscribe({ onNext(it) }, { onError(it) }))
    }

    @JvmName("observeFlowable")
    protected fun <T> observe(data: Flowable<T>, onNext: (T) -> Unit) =
        observe(data, onNext, defaultErrorHandler)

    @JvmName("observeFlowable")
    protected fun <T> observe(data: Flowable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(data.subscribe({ onNext(it) }, { onError(it) }))
    }

    @JvmName("observeSingle")
    protected fun <T> observe(data: Single<T>, onSuccess: (T) -> Unit) =
        observe(data, onSuccess, defaultErrorHandler)

    @JvmName("observeSingle")
    protected fun <T> observe(data: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(data.subscribe({ onSuccess(it) }, { onError(it) }))
    }

    /**
     * Completing empty calls neither handler.
     */
    @JvmName("observeMaybe")
    protected fun <T> observe(data: Maybe<T>, onSuccess: (T) -> Unit) =
        observe(data, onSuccess, defaultErrorHandler)

    @JvmName("observeMaybe")
    protected fun <T> observe(data: Maybe<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(data.subscribe({ onSuccess(it) }, { onError(it) }))
    }

    @JvmName("observeCompletable")
    protected fun observe(data: Completable, onSuccess: () -> Unit) =
        observe(data, onSuccess, defaultErrorHandler)

    @JvmName("observeCompletable")
    protected fun observe(data: Completable, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        disposables.add(data.subscribe({ onSuccess() }, { onError(it) }))
    }

    /**
     * CompositeDisposable disposes anything added after dispose() right away, so an observe call
     * made after the ViewModel is cleared subscribes and is cancelled at once.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
