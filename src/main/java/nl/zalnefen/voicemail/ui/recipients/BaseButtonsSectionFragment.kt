/*
 * Base for recipient button sections. The view model comes from ViewModelFactoryProducer and is
 * scoped to this fragment. Subclasses provide the button state and the main recipient. The base
 * adds an extra recipient through a dialog, syncs remote recipients, and runs an exit animation
 * that slides a button sideways and then finishes the activity's task. ActionHandler is a nested
 * interface with no implementation here.
 */
package nl.zalnefen.voicemail.ui.recipients

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator

import androidx.fragment.app.viewModels

import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.widget.AddRecipientDialog

abstract class BaseButtonsSectionFragment : BaseFragment() {

    val vm by viewModels<RecipientButtonsSectionViewModel>(ownerProducer = { this }, factoryProducer = ViewModelFactoryProducer(this))

    abstract var buttonsEnabled: Boolean

    abstract var buttonsActive: Boolean

    abstract val mainRecipient: Recipient?

    open fun revalidateSaveButtonPosition() {
    }

    fun showAddRecipientDialog() {
        // The dialog's result goes straight to vm.addExtraRecipient. The tag names the dialog in
        // the parent fragment manager.
        AddRecipientDialog { vm.addExtraRecipient(it) }.show(
            parentFragmentManager,
            "AddRecipientDialog"
        )
    }

    fun syncRemoteRecipients() {
        vm.syncRemoteRecipients()
    }

    abstract fun finishAnimated(recipient: Recipient?)

    @Suppress("DEPRECATION")
    protected fun finishAnimated(buttonView: View?) {
        // The target x is the width of the window's decor view, or 1500 when the window is null,
        // so the button slides right by about a screen width.
        val newx =
            requireActivity().window?.let { requireActivity().window.decorView.width } ?: 1500
        // Guards against finishing twice, since both listeners below can call finishAndRemoveTask.
        var completed = false
        // apply returns the non-null view, so the elvis branch runs only when there is no view to
        // animate and then finishes the task at once.
        buttonView?.apply {
            ObjectAnimator.ofFloat(
                this,
                "x",
                0F,
                1F * newx

            ).apply {
                interpolator = AnticipateOvershootInterpolator()
                duration = 500
                start()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (!completed)
                            requireActivity().finishAndRemoveTask()
                    }
                })
                addUpdateListener {
                    // Finishes early at 61% of the 500 ms run, once play time reaches 305 ms.
                    // onAnimationEnd finishes only if this never fired.
                    if (it.currentPlayTime >= duration * 0.61 && !completed) {
                        completed = true
                        requireActivity().finishAndRemoveTask()
                    }
                }
            }
        } ?: requireActivity().finishAndRemoveTask()
    }

    companion object {

        interface ActionHandler {
            fun pauseMemo()
            fun onViewCreated()
            fun handleSaveButtonClick()
            fun handleSendToRecipient(recipient: Recipient)
            fun handleSendMemoToEmail()
            fun showLoading(show: Boolean)
            fun primaryEmailAdded()
        }
    }
}
