package nl.zalnefen.android.base.ui.livedata

import androidx.lifecycle.LiveData

/**
 * LiveData of a State. The post methods may be called from any thread; like postValue, only the
 * last value posted before the main thread runs is delivered.
 */
class StatefulLiveData<T, E> : LiveData<State<T, E>>() {

    fun postSuccess(data: T) = postValue(State.Success(data))

    fun postError(error: E) = postValue(State.Error(listOf(error)))

    fun postLoading() = postValue(State.Loading)

    fun postEmpty() = postValue(State.Empty)

    fun asLiveData(): LiveData<State<T, E>> = this
}
