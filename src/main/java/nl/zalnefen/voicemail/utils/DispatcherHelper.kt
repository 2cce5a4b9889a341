/*
 * Holds one replaceable coroutine dispatcher, defaulting to Dispatchers.IO.
 */
package nl.zalnefen.voicemail.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherHelper {
    var dispatcher : CoroutineDispatcher = Dispatchers.IO
}
