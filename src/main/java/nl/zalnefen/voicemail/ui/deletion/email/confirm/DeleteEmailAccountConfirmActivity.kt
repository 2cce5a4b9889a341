/*
 * On creation, records the signed-in user's email in the isDeletingAccount preference. When
 * deletion is confirmed, it moves on to the email verification screen.
 */
package nl.zalnefen.voicemail.ui.deletion.email.confirm

import android.content.Intent
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountConfirmActivity

/**
 * This class confirms if a user really want to delete his account.
 */
class DeleteEmailAccountConfirmActivity : DeleteAccountConfirmActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws IllegalStateException if no user is signed in or the user has no email.
        val email = checkNotNull(FirebaseAuth.getInstance().currentUser?.email) {
            "Email of user is not found."
        }

        preferences.isDeletingAccount().value = email
    }

    override fun handleAccountDeletion() {
        val intent = Intent(this, DeleteConfirmEmailActivity::class.java)
        val bundle = Bundle()
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
