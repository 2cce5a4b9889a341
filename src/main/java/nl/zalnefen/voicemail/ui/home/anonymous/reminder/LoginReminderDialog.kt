/*
 * Shows a full-screen, transparent, undimmed login reminder and reports the user's choice to an
 * ActionHandler. Callers use show(manager, isDontShowAgainVisible), which stores the checkbox
 * visibility before the view exists so setupView can apply it. The close button, the slideUp area
 * and the login button all end in dismiss(), while a system cancel goes through onCancel. Both
 * paths skip the close callback once login was pressed. Otherwise they report dismissWithoutLogin
 * or onDontShowDismiss depending on the checkbox.
 */
package nl.zalnefen.voicemail.ui.home.anonymous.reminder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility

class LoginReminderDialog(
    private val actionHandler: ActionHandler
) : BaseDialog() {

    var isShowing: Boolean = false
        private set

    /**
     * Read only in setupView, so show(manager, Boolean) must set it before the view is created.
     */
    private var isDontShowVisible = true
    private var isDontShowChecked = false
    /**
     * Set by the login button before it calls dismiss(), so the dismissal does not also report a
     * close without login.
     */
    private var loginClicked = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.LoginReminderDialogStyle)

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Keeps the screen behind undimmed, and the transparent background leaves only the
            // inflated layout visible.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        isCancelable = true
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.view_login_reminder_popup, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            // Set in onStart, when the dialog window exists; MATCH_PARENT on both axes makes the
            // dialog cover the whole screen.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        isShowing = true
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isShowing = false
        if (!loginClicked) {
            handleCloseDialog()
        }
    }

    override fun dismiss() {
        super.dismiss()
        isShowing = false
        if (!loginClicked) {
            handleCloseDialog()
        }
    }

    /**
     * The default of true keeps the "don't show again" checkbox visible, and the class name serves
     * as the fragment tag.
     */
    fun show(manager: FragmentManager, isDontShowAgainVisible: Boolean = true) {
        isDontShowVisible = isDontShowAgainVisible
        show(manager, LoginReminderDialog::class.java.name)
    }

    private fun setupView() {
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.loginButton).setOnClickListener {
            loginClicked = true
            actionHandler.onLoginClicked()
            dismiss()
        }
        requireView().findViewById<CheckBox>(R.id.dontShowCheckBox).setOnCheckedChangeListener { _, isChecked ->
            isDontShowChecked = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.dontShowCheckBox).visibility = isDontShowVisible.asVisibility()

        requireView().findViewById<FrameLayout>(R.id.slideUp).setOnClickListener {
            dismiss()
        }
    }

    /**
     * A ticked box means onDontShowDismiss, otherwise dismissWithoutLogin; for example, tapping
     * close with the box ticked reports onDontShowDismiss.
     */
    private fun handleCloseDialog() {
        if (isDontShowChecked) {
            actionHandler.onDontShowDismiss()
        } else {
            actionHandler.dismissWithoutLogin()
        }
    }

    interface ActionHandler {

        fun onLoginClicked()

        fun dismissWithoutLogin()

        fun onDontShowDismiss()
    }
}
