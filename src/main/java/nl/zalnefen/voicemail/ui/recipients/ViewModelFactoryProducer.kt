/*
 * Supplies the factory for the viewModels delegate in BaseButtonsSectionFragment. It is a function
 * type, so it is passed directly as factoryProducer.
 */
package nl.zalnefen.voicemail.ui.recipients

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.zalnefen.voicemail.App

class ViewModelFactoryProducer(private val thisViewModel: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val app = thisViewModel.requireActivity().application as App
                // modelClass is ignored. Every request returns the app's stored
                // recipientButtonsSectionViewModel, cast unchecked to T.
                return app.mKnownViewModels.recipientButtonsSectionViewModel.get() as T
            }
        }
    }
}
