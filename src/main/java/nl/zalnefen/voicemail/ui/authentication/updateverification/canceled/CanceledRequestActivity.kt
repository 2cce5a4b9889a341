/*
 * Shown when the confirmation token has already been used. The OK button clears the task and opens
 * settings, so Back cannot lead into the email update flow again.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification.canceled

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_canceled_request)
open class CanceledRequestActivity : BaseActivity() {



    @AfterViews
    fun setupListeners() {
        val okButton = findViewById<Button>(R.id.okButton)
        observe(okButton.debounceClicks()) { _ ->
            finishAffinity()
            val intent = Intent(this, SettingsActivity::class.java)
            // The settings screen is started with an empty extras Bundle.
            intent.putExtras(Bundle())
            startActivity(intent)
        }
    }
}
