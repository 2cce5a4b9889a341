/*
 * A dialog that offers Retry and Cancel and reports the user's choice to an ActionHandler, which
 * must be assigned (Builder.build does this) before the dialog can be used. Retry sets a flag,
 * calls retry() and dismisses; Cancel or any other dismissal goes through onDismiss, which calls
 * cancel() only when that flag is unset. The click listeners are attached in onStart, once the
 * view exists.
 */
package nl.zalnefen.voicemail.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

class InternetRequiredDialog : BaseDialog() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, both in the
     * click listeners and in onDismiss.
     */
    lateinit var actionHandler: ActionHandler

    private var retryRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDialogWidth(0.9f)
        val contentView = inflater.inflate(R.layout.dialog_internet_required, container)

        return contentView
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, but setOnClickListener replaces the previous listener, so
        // repeated starts never stack handlers.
        setClickListeners()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This also runs after Retry; the handler then gets only retry(), not cancel().
        if (!retryRequested) actionHandler.cancel()
    }

    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.retryButton).setOnClickListener {
            retryRequested = true
            actionHandler.retry()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
    }

    interface ActionHandler {
        fun retry()
        fun cancel()
    }

    class Builder {
        fun build(actionHandler: ActionHandler) = InternetRequiredDialog().also {
          it.actionHandler = actionHandler
        }

    }
}
