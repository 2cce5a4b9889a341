/*
 * Builds a non-cancelable confirmation dialog on top of CustomDialog by setting its title,
 * message, buttons and a don't-show-again callback before handing view creation to the superclass.
 * The positive button dismisses the dialog and then runs onDiscardMemo. The negative button only
 * dismisses.
 */
package nl.zalnefen.voicemail.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.widget.CustomDialog

class DiscardMemoDialogFragment(private val onDiscardMemo: () -> Unit, private val dontShowAgainListener: () -> Unit) : CustomDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        setTitle(getString(R.string.dialog_tab_switch_warning_title))
        setMessage(getString(R.string.dialog_delete_button_description))
        setShowAgainListener(DontShowAgainListener{ dontShowAgainListener() })
        setPositiveButton(getString(R.string.dialog_tab_switch_warning_positive).toUpperCase(Locale.getDefault()), object : CustomDialogClickListener {
            override fun onClick(dialog: CustomDialog, which: Int) {
                dialog.dismiss()
                // The dialog is dismissed before the discard callback runs, so it is already
                // closed whatever the callback then does.
                onDiscardMemo()
            }
        })
        setNegativeButton(getString(R.string.dialog_tab_switch_warning_negative).toUpperCase(Locale.getDefault()), object : CustomDialogClickListener {
            override fun onClick(dialog: CustomDialog, which: Int) {
                dialog.dismiss()
            }
        })
        setIsCancelable(false)
        setShowDontShowAgain(true)
        // All configuration calls above run before this return, so they are set when the
        // superclass creates the view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
