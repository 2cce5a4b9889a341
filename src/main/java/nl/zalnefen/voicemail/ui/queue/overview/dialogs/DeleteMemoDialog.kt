/*
 * A confirmation dialog for deleting a memo. Its title comes from getContentText, which subclasses
 * override to change the wording. Both buttons close the dialog, and only the delete button then
 * calls the deleteSignal lambda given to the constructor.
 */
package nl.zalnefen.voicemail.ui.queue.overview.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.dialog_delete_memo.*

import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

open class DeleteMemoDialog(
    private val deleteSignal: () -> Unit = {}
) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_delete_memo, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogDeleteMemoTitle.text = getContentText()
        initializeClickListeners()
    }

    // Called from onViewCreated to fill the title. It throws IllegalStateException if the dialog
    // is not attached to a context.
    open fun getContentText(): String {
        return context?.getString(R.string.dialog_confirm_memo_deletion_title)
                ?: throw IllegalStateException("Context should not be null")
    }

    private fun initializeClickListeners() {
        dialogDeleteMemoKeepButton.setOnClickListener {
            dismiss()
        }

        // The dialog is dismissed before deleteSignal runs, so it is already closing when the
        // deletion starts. With the default lambda, this button only closes the dialog.
        dialogDeleteMemoDeleteButton.setOnClickListener {
            dismiss()
            deleteSignal()
        }
    }
}
