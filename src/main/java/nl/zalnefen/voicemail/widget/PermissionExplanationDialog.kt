/*
 * A dialog fragment that cannot be cancelled and explains a permission request. It reports the
 * pressed button as POSITIVE or NEGATIVE. Its text comes either from string resource ids, applied
 * through setupBody and setupSubText, or from strings written into the inflated view later. Button
 * clicks go to the deprecated DialogInterface listener when one is set, and otherwise to the
 * lambda given to onResult.
 */
package nl.zalnefen.voicemail.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import nl.zalnefen.android.base.ui.mvvm.MvvmDialogFragment
import nl.zalnefen.voicemail.R

open class PermissionExplanationDialog : MvvmDialogFragment() {

    /**
     * Zero means no resource was chosen, and setupBody then leaves the TextView's existing text in
     * place.
     */
    @JvmField @StringRes var bodyTextRes: Int = 0
    @JvmField @StringRes var subTextRes: Int = 0

    @Deprecated(message = "Use `resultListener` or `onResult`, this field is kept for backwards compatibility but will be removed in the future.")
    private var onDialogClickListener: DialogInterface.OnClickListener? = null
    private var resultListener: (Int) -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        // Back presses and touches outside the dialog no longer dismiss it, so the user has to
        // answer through a button.
        isCancelable = false
        return result
    }

    fun setupBody(body: TextView) {
        if (bodyTextRes != 0) {
            body.setText(bodyTextRes)
        }
    }

    fun setupSubText(subText: TextView) {
        if (subTextRes != 0) {
            subText.setText(subTextRes)
        }
    }

    fun setBodyText(text: String) {
        // The fragment's view must already exist, so this can only run after onCreateView; called
        // earlier, view!! throws.
        view!!.findViewById<TextView>(R.id.body_text).text = text
    }

    fun setSubText(text: String) {
        view!!.findViewById<TextView>(R.id.sub_text).text = text
    }

    fun onPositiveClick() {
        // The Elvis branch runs only when onDialogClickListener is null, because onClick returns
        // Unit rather than null. The lambda passed to onResult therefore never fires once the
        // deprecated listener is set. resultListener defaults to a no-op.
        onDialogClickListener?.onClick(dialog, POSITIVE) ?: resultListener(POSITIVE)
    }

    fun onNegativeClick() {
        onDialogClickListener?.onClick(dialog, NEGATIVE) ?: resultListener(NEGATIVE)
    }

    @Deprecated(message = "Use `resultListener` or `onResult`, this method is kept for backwards compatibility but will be removed in the future.")
    fun setOnDialogClickListener(onClickListener: DialogInterface.OnClickListener): PermissionExplanationDialog {
        onDialogClickListener = onClickListener
        return this
    }

    fun onResult(listener: (Int) -> Unit): PermissionExplanationDialog {
        resultListener = listener
        return this
    }

    companion object {
        const val POSITIVE: Int = 0
        const val NEGATIVE: Int = 1
    }

}
