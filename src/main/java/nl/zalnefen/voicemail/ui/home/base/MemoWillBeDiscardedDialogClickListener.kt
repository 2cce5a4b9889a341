/*
 * Dismisses the dialog on any click, whichever button was pressed.
 */
package nl.zalnefen.voicemail.ui.home.base

import nl.zalnefen.voicemail.widget.CustomDialog

object MemoWillBeDiscardedDialogClickListener : CustomDialog.CustomDialogClickListener {
    override fun onClick(dialog: CustomDialog, which: Int) {
        dialog.dismiss()
    }
}
