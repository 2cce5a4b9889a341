/*
 * Shows an information dialog about free invitation memos. It sets its width and inflates its
 * layout, and its single continue button only closes it.
 */
package nl.zalnefen.voicemail.ui.dialog.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

class FreeInviteMemosDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Width is requested before inflation, using the 0.9 factor defined below.
        setDialogWidth(DIALOG_WIDTH_PERCENTAGE)
        return inflater.inflate(R.layout.dialog_free_invitation_memos, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
    }

    private fun initClickListeners() {
        // Continue passes nothing back to a caller; it only dismisses.
        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Factor passed to BaseDialog.setDialogWidth, the same value CreatingMemoOptionDialog uses
         * as a literal.
         */
        const val DIALOG_WIDTH_PERCENTAGE = 0.9f
    }
}
