/*
 * Builds a dialog from a fixed layout and appends previously supplied views to its container.
 * setDialogViews must run before onCreateDialog, because the views are only added when the dialog
 * is created.
 */
package nl.zalnefen.android.base.ui.dialog.basicdialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import nl.zalnefen.android.base.R
import nl.zalnefen.android.base.ui.dialog.BaseDialog

class BasicDialog : BaseDialog() {

    private val dialogViews = arrayListOf<View>()
    private var container: LinearLayout? = null

    fun setDialogViews(dialogViews: List<BaseBasicDialogView>) {
        // Clearing first makes each call replace the earlier list rather than extend it.
        this.dialogViews.clear()
        this.dialogViews.addAll(dialogViews)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val layout = requireActivity().layoutInflater.inflate(R.layout.dialog_basic, null)
        dialog.setContentView(layout)

        container = dialog.findViewById(R.id.dialog_basic_root_view_container)
        setupDialogViews()

        return dialog
    }

    private fun setupDialogViews() {
        for (view in dialogViews) {
            // The container is set just before this runs, so !! throws only if the layout lacks
            // that id.
            container!!.addView(view)
        }
    }
}
