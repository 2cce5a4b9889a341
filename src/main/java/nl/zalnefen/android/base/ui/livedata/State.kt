package nl.zalnefen.android.base.ui.livedata

/**
 * State of an operation that yields data of type T or errors of type E.
 */
sealed class State<out T, out E> {
    data class Success<out T>(val data: T) : State<T, Nothing>()
    data class Error<out E>(val errors: List<E>) : State<Nothing, E>()
    object Loading : State<Nothing, Nothing>()
    object Empty : State<Nothing, Nothing>()
}
