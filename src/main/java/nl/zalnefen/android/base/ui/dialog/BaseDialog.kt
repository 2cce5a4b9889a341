package nl.zalnefen.android.base.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Dialog without a title whose width can be set as a fraction of the screen width.
 */
open class BaseDialog : DialogFragment() {

    /**
     * Fraction of the screen width, applied in onStart; null keeps the window's own width.
     */
    private var dialogWidth: Float? = null

    private var onDismissListener: (() -> Unit)? = null

    /**
     * For example 0.9f makes the dialog 90 percent of the screen wide.
     */
    fun setDialogWidth(widthPercentage: Float) {
        dialogWidth = widthPercentage
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialogWidth?.let { fraction ->
            val width = (resources.displayMetrics.widthPixels * fraction).toInt()
            dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }
}
