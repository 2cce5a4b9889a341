/*
 * Supplies a ViewModelProvider.Factory that ignores the requested class and returns the
 * photoMemoViewModel held by the App's mKnownViewModels, fetched with get() on each create.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App

internal class PhotoMemoViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Each invocation builds a new factory object.
     */
    override fun invoke(): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                (fragment.requireActivity().application as App).mKnownViewModels.photoMemoViewModel.get() as T
        }
    }
}
