/*
 * Dialog telling the user that sharing needs a login. Its button only dismisses it, and every
 * dismissal, by the button or otherwise, runs proceedCallback, which does nothing by default.
 */
package nl.zalnefen.voicemail.ui.splash

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

class ShareLoginRequiredDialog : BaseDialog() {
    /**
     * Assign this before the dialog can be dismissed, or the no-op default runs instead.
     */
    var proceedCallback: () -> Unit = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_share_login_required, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.dialog_custom_positive).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        proceedCallback()
    }
}
