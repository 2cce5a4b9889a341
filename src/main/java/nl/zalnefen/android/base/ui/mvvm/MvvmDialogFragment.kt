package nl.zalnefen.android.base.ui.mvvm

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * DialogFragment base of the library. LiveData observers follow the view's lifecycle when there
 * is a view, else the fragment's.
 */
open class MvvmDialogFragment : DialogFragment() {

    fun <T> observe(data: LiveData<T>, consumer: (T) -> Unit) {
        val owner = if (view != null) viewLifecycleOwner else this
        data.observe(owner, Observer { consumer(it) })
    }
}
