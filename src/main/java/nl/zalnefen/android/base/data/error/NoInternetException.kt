package nl.zalnefen.android.base.data.error

/**
 * Raised when an operation needs a connection and there is none. All instances are equal, so a
 * failure can be compared with a newly built one.
 */
open class NoInternetException : Exception("No internet connection") {

    override fun equals(other: Any?): Boolean = other is NoInternetException

    override fun hashCode(): Int = NoInternetException::class.java.hashCode()
}
