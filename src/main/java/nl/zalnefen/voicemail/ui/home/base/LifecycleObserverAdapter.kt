/*
 * This observer passes each changed value to the wrapped function and drops what the function
 * returns.
 */
package nl.zalnefen.voicemail.ui.home.base

import androidx.lifecycle.Observer

class LifecycleObserverAdapter(private val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
