/*
 * Confirmation screen whose deletion hook opens the Facebook deletion screen as the sole activity
 * of a new, cleared task.
 */
package nl.zalnefen.voicemail.ui.deletion.social.activities.confirm

import android.content.Intent

import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteFacebookAccountActivity

class DeleteFacebookAccountConfirmActivity : DeleteAccountConfirmActivity() {

    override fun handleAccountDeletion() {
        val i = Intent(this, DeleteFacebookAccountActivity::class.java)
        // Clearing the task removes this confirmation from the back stack.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
    }
}
