// Stand-in for lifecycle-reactivestreams' toLiveData (androidx.lifecycle), not served at lifecycle's
// version 2.3.x: a LiveData that subscribes to a Publisher while it has active observers and posts each
// item. As LiveData has no error state, a Publisher error is rethrown on the main thread.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

fun <T> Publisher<T>.toLiveData(): LiveData<T> = PublisherLiveData(this)

private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
    private var subscriber: LiveDataSubscriber? = null

    override fun onActive() {
        subscriber = LiveDataSubscriber().also { publisher.subscribe(it) }
    }

    override fun onInactive() {
        subscriber?.cancel()
        subscriber = null
    }

    private inner class LiveDataSubscriber : Subscriber<T> {
        @Volatile
        private var subscription: Subscription? = null

        @Volatile
        private var cancelled = false

        override fun onSubscribe(s: Subscription) {
            subscription = s
            if (cancelled) s.cancel() else s.request(Long.MAX_VALUE)
        }

        override fun onNext(item: T) {
            if (!cancelled) postValue(item)
        }

        override fun onError(error: Throwable) {
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException("LiveData has no error state; handle the Publisher's errors upstream", error)
            }
        }

        override fun onComplete() {}

        fun cancel() {
            cancelled = true
            subscription?.cancel()
        }
    }
}
