/*
 * Click handler for the disabled-info dialog that dismisses it, whichever button was pressed.
 */
package nl.zalnefen.voicemail.ui.settings

import nl.zalnefen.voicemail.widget.CustomDialog

internal object GoogleDisabledInfoDialogClickListener : CustomDialog.CustomDialogClickListener {
    override fun onClick(dialog: CustomDialog, which: Int) {
        dialog.dismiss()
    }
}
