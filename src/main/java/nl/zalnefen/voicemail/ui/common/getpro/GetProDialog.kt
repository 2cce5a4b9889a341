/*
 * A full-screen dialog that hosts a SelectSubscriptionFragment and logs an analytics event
 * whenever its view is created. Its view model comes from the application's mKnownViewModels
 * provider instead of the default factory. When the view is created, the dialog adds the child
 * fragment, hides the loading indicator and stretches the window, and then reports the opening
 * with its origin. The child fragment's ActionHandler either dismisses this dialog or opens the
 * invite-contacts dialog for the same origin.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.android.base.ui.mvvm.MvvmActivity
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.widget.InviteFriendsDialog

/**
 * The default origin also gives the class the no-argument constructor the fragment framework uses
 * when it recreates a dialog; a recreated dialog therefore reports UNKNOWN_ORIGIN.
 */
class GetProDialog(
    private val origin: PageName = PageName.UNKNOWN_ORIGIN
) : BaseDialog() {

    // The view model instance is supplied by the application's known view models
    private val vm: GetProDialogViewModel by createViewModelLazy(
        GetProDialogViewModel::class,
        { this.viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // activity!! throws if the dialog is not attached. The store caches the
                    // result, so this factory runs only the first time vm is read for this
                    // viewModelStore.
                    return (activity!!.application as App).mKnownViewModels.getProDialogViewModel.get() as T
                }
            }
        }
    )

    private val invitationDialogFactory = InvitationDialogFactory()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_get_pro, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This needs requireView() (through setLoading), which succeeds here because the view has
        // already been returned from onCreateView.
        inflateFragment()
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a recreated dialog logs the opening event again.
        vm.purchaseScreenOpened(origin)
    }

    private fun inflateFragment() {
        val selectSubscriptionFragment = SelectSubscriptionFragment(
            object : SelectSubscriptionFragment.ActionHandler {
                override fun dismiss() {
                    this@GetProDialog.dismiss()
                }

                override fun getFreeMemos() {
                    invitationDialogFactory.showInviteContactsDialog(requireActivity() as MvvmActivity, origin,
                        object : InviteFriendsDialog.InviteFriendsDialogClickHandler {
                            override fun onLearnMoreAboutVoNoProClicked() {
                                dismiss()
                            }
                        })
                }
            },
            origin
        )

        // commit() is asynchronous, so the child fragment attaches on a later pass of the main
        // thread, not before this method returns.
        childFragmentManager.beginTransaction()
            .add(R.id.selectSubscriptionFragmentContainer, selectSubscriptionFragment)
            .commit()

        setLoading(false)
        setFullScreen()
    }

    override fun onStart() {
        super.onStart()
        // The layout is applied again on every start, because the earlier call's safe calls do
        // nothing if the dialog or its window is absent at that point.
        setFullScreen()
    }

    private fun setLoading(shouldShow: Boolean) {
        val retryText: ProgressBar = requireView().findViewById(R.id.loadingIndicator)
        retryText.visibility = shouldShow.asVisibility()
    }

    private fun setFullScreen() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
