/*
 * Supplies a factory that ignores the requested class and always returns the application's
 * termsViewModel.
 */
package nl.zalnefen.voicemail.ui.home.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App

class TermsViewModelFactoryProvider(private val activity: FragmentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                with(activity.application as App) {
                    // The cast to T is unchecked, so a mismatched class fails only where the
                    // result is used.
                    return mKnownViewModels.termsViewModel.get() as T
                }
            }
        }
    }
}
