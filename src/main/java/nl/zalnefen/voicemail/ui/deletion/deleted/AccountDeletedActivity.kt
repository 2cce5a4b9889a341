/*
 * Shows the screen after an account is deleted. Tapping OK opens the login screen in a fresh task.
 * Injection runs before the layout is set, and taps are observed through debounceClicks.
 */
package nl.zalnefen.voicemail.ui.deletion.deleted

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import dagger.android.AndroidInjection
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity

class AccountDeletedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_account_deleted)

        initClickListeners()
    }

    private fun initClickListeners() {
        val okButton = findViewById<Button>(R.id.okButton)

        observe(okButton.debounceClicks()) {
            val intent = Intent(this, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing Back on the login
            // screen cannot return here or to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }
}
