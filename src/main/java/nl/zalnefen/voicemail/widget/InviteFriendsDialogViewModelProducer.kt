package nl.zalnefen.voicemail.widget

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App

// Supplies a factory that hands out the invitation view model kept by the application
class InviteFriendsDialogViewModelProducer(
    private val fragment: DialogFragment
) : () -> ViewModelProvider.Factory {
    /**
     * Every request gets the instance held by App, whatever modelClass is asked for; the cast
     * assumes an InvitationViewModel is wanted. It throws if the fragment has no activity.
     */
    override fun invoke() = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (fragment.requireActivity().application as App).mKnownViewModels.invitationViewModel.get() as T
    }
}
