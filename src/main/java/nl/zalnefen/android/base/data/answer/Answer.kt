package nl.zalnefen.android.base.data.answer

/**
 * Outcome of an operation, returned instead of thrown.
 */
sealed class Answer {

    /**
     * Outcome of an operation that yields no value: it finished, or failed with an error of type E.
     */
    sealed class Unit<E> : Answer() {
        class Finished<E> : Unit<E>()
        data class Error<E>(val error: E) : Unit<E>()
    }
}
