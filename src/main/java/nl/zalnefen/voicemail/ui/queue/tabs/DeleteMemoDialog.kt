/*
 * Confirmation dialog for deleting a memo: it inflates its layout into the container and wires two
 * buttons once the view exists. The keep button only dismisses the dialog. The delete button
 * dismisses it and then runs the deleteSignal callback passed in by the caller.
 */
package nl.zalnefen.voicemail.ui.queue.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

class DeleteMemoDialog(private val deleteSignal: () -> Unit) : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_delete_memo, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeClickListeners()
    }

    /**
     * Called from onViewCreated, because requireView throws if no view has been created yet.
     */
    private fun initializeClickListeners() {
        requireView().findViewById<TextView>(R.id.dialogDeleteMemoKeepButton)
            .let { button ->
                button.setOnClickListener {
                    dismiss()
                }
            }
        requireView().findViewById<TextView>(R.id.dialogDeleteMemoDeleteButton)
            .let { button ->
                button.setOnClickListener {
                    dismiss()
                    deleteSignal.invoke()
                }
            }
    }

}
