/*
 * Inflates dialog_settings_info with its width set from DIALOG_WIDTH_PERCENTAGE, then wires two
 * buttons in onViewCreated: goToSettingsButton dismisses the dialog and then calls the actions
 * object passed to the constructor, while notNowButton only dismisses it.
 */
package nl.zalnefen.voicemail.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

/**
 * Tells the user that reminders need a calendar account chosen in the settings, and offers to go
 * to that section of the settings.
 */
class SettingsInfoDialog(private val actions: SettingsInfoActions) : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setDialogWidth(DIALOG_WIDTH_PERCENTAGE)
        return inflater.inflate(R.layout.dialog_settings_info, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.goToSettingsButton).setOnClickListener {
            // The dialog is dismissed before the callback runs, so it closes whatever
            // goToSettingsCalendarSection then does.
            dismiss()
            actions.goToSettingsCalendarSection()
        }
        view.findViewById<Button>(R.id.notNowButton).setOnClickListener { dismiss() }
    }

    interface SettingsInfoActions {
        fun goToSettingsCalendarSection()
    }

    companion object {
        const val DIALOG_WIDTH_PERCENTAGE = 0.9f
    }
}
