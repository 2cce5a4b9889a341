/*
 * Supplies a view model factory that ignores the requested class and returns the application's
 * LinkedIn login view model, cast unchecked to that type.
 */
package nl.zalnefen.voicemail.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App

class LinkedInLoginViewModelFactoryLambda(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            (fragment.activity!!.application as App).mKnownViewModels.linkedInLoginViewModel.get() as T
    }
}
