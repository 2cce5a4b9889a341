/*
 * Email-account version of the shared deletion screen: when deletion fails, it runs the base
 * failure handling and then restarts the app at the logged-in home screen as the root of a fresh
 * task.
 */
package nl.zalnefen.voicemail.ui.deletion.email.delete

import android.content.Intent
import android.os.Bundle

import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity

class DeleteEmailAccountActivity : DeleteAccountActivity() {

    override fun onAccountDeletedFailure(throwable: Throwable) {
        super.onAccountDeletedFailure(throwable)
        Intent(this, LoggedInHomeActivity::class.java)
            .apply { putExtras(Bundle()) }
            .also {
                // CLEAR_TASK with NEW_TASK drops the failed deletion screen, so Back from home
                // cannot return into it.
                it.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            .apply { startActivity(this) }
    }
}
