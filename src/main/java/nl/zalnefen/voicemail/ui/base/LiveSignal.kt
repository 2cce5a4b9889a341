/*
 * Sends argument-less events to lambdas bound to lifecycle owners. observe registers a lambda
 * together with a wrapper that tracks whether its owner is at least STARTED, and fire posts every
 * active lambda to the main thread. The shared map from lambda to wrapper is guarded by
 * synchronizing on the map itself.
 */
package nl.zalnefen.voicemail.ui.base

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LiveSignal {
    private val observers = mutableMapOf<() -> Unit, ObserverWrapper>()

    fun observe(owner: LifecycleOwner, observer: () -> Unit) {
        val observerWrapper = ObserverWrapper(observer)
        synchronized(observers) {
            // A lambda instance that is already registered keeps its first owner and wrapper, so a
            // second observe call with it does nothing.
            if (observers.containsKey(observer)) return

            observers[observer] = observerWrapper
        }
        owner.lifecycle.addObserver(observerWrapper)
    }

    fun removeObserver(observer: () -> Unit) {
        synchronized(observers) { observers.remove(observer) }
    }

    fun fire() {
        val activeObservers = synchronized(observers) { observers.values.filter { it.active } }

        activeObservers.forEach {
            ArchTaskExecutor.getInstance().postToMainThread(it.observer)
        }
    }

    inner class ObserverWrapper(val observer: () -> Unit) : LifecycleEventObserver {
        var active = false

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            val lifecycle = source.lifecycle

            // A wrapper whose lambda was removed or re-registered is no longer the map's entry, so
            // it detaches from its lifecycle on the next event.
            if (synchronized(observers) { observers[observer] !== this }) {
                lifecycle.removeObserver(this)

                return
            }

            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                removeObserver(observer)

                return
            } else {
                active = source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            }
        }
    }
}
