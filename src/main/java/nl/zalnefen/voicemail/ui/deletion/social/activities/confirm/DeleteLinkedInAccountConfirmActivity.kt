/*
 * Confirmation screen for LinkedIn deletion that also sends Back to the logged-in home with
 * settings open.
 */
package nl.zalnefen.voicemail.ui.deletion.social.activities.confirm

import android.content.Intent
import android.os.Bundle

import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteLinkedInAccountActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity

class DeleteLinkedInAccountConfirmActivity : DeleteAccountConfirmActivity() {

    /**
     * After the default Back handling, this starts home with openSettings set to true and finishes
     * itself, so Back lands in settings instead of the prior screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, LoggedInHomeActivity::class.java)
        val bundle = Bundle().apply {
            putBoolean("openSettings", true)
        }
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun handleAccountDeletion() {
        val i = Intent(this, DeleteLinkedInAccountActivity::class.java)
        val bundle = Bundle().apply {
        }
        i.putExtras(bundle)
        // addFlags keeps any flags already on the intent while making the deletion screen the root
        // of a fresh task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(i)
    }
}
