/*
 * Offers three follow-up choices after a memo is created. Each button calls one method of the
 * ActionHandler passed to the constructor and then dismisses the dialog, so no more than one
 * choice is reported per tap.
 */
package nl.zalnefen.voicemail.ui.dialog.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

/**
 * actionHandler is required, so it cannot be null. It lives only in this instance's constructor
 * property.
 */
class CreatingMemoOptionDialog(val actionHandler: ActionHandler) : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Asks BaseDialog for a width factor of 0.9 before the layout is inflated. The free-memo
        // dialogs use the same value through DIALOG_WIDTH_PERCENTAGE.
        setDialogWidth(0.9f)
        return inflater.inflate(R.layout.dialog_creating_memo_option, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
    }

    /**
     * Every listener calls its handler method first and then dismiss. A button missing from the
     * layout would make findViewById return null and fail here.
     */
    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.firstButton).setOnClickListener {
            actionHandler.handleCreateAnotherMessageChosen()
            dismiss()
        }

        requireView().findViewById<Button>(R.id.secondButton).setOnClickListener {
            actionHandler.handleGoToMemoOverviewChosen()
            dismiss()
        }

        requireView().findViewById<Button>(R.id.thirdButton).setOnClickListener {
            actionHandler.handleCloseAppActionChosen()
            dismiss()
        }
    }

    /**
     * One method for each of the three buttons, each called exactly once per matching tap.
     */
    interface ActionHandler {
        fun handleCreateAnotherMessageChosen()

        fun handleGoToMemoOverviewChosen()

        fun handleCloseAppActionChosen()
    }
}
