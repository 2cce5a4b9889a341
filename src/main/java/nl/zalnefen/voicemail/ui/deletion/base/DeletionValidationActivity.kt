/*
 * Base for screens in the deletion flow that tell the user the flow was cancelled. It uses a
 * dialog that can only be closed by pressing OK.
 */
package nl.zalnefen.voicemail.ui.deletion.base

import android.content.Intent
import android.os.Bundle
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.widget.CustomDialog

abstract class DeletionValidationActivity(layoutRes: Int) : BaseActivity(layoutRes) {

    protected fun displayDeletionCancelledDialog() {
        val dialog = CustomDialog
            .newInstance(
                getString(R.string.whoops),
                getString(R.string.deletion_flow_cancelled_message)
            )
            .apply {
                isCancelable = false
                setNeutralButton(this@DeletionValidationActivity.getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    // Pressing OK finishes this activity and those below it in the task. It then
                    // opens the logged-in home screen with an empty extras bundle.
                    finishAffinity()
                    val intent = Intent(this@DeletionValidationActivity, LoggedInHomeActivity::class.java)
                        .apply { putExtras(Bundle()) }
                    this@DeletionValidationActivity.startActivity(intent)
                }
            }
        showDialog(dialog)
    }
}
