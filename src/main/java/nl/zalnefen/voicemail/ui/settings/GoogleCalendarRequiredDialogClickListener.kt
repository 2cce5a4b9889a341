/*
 * Click handler for the calendar-required dialog that dismisses it, whichever button was pressed.
 */
package nl.zalnefen.voicemail.ui.settings

import nl.zalnefen.voicemail.widget.CustomDialog

internal object GoogleCalendarRequiredDialogClickListener : CustomDialog.CustomDialogClickListener {
    override fun onClick(dialog: CustomDialog, which: Int) {
        dialog.dismiss()
    }
}
