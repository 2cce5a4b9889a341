/*
 * Shown after a confirmation fails for a reason other than a used token or a lost session. Try
 * again restarts the updating screen with the original link, and cancel restarts the app from the
 * splash screen.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification.error

import android.content.Intent
import android.widget.Button
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailActivity_
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_failed_update)
open class FailedUpdateActivity : BaseActivity() {

    @AfterViews
    fun setListeners() {
        val tryAgainButton = findViewById<Button>(R.id.tryAgainButton)
        observe(tryAgainButton.debounceClicks()) {
            // Retrying needs the link data that UpdatingMainEmailActivity forwarded. Without it,
            // the tap does nothing and the screen stays open.
            val data = intent?.data
            if(data != null) {
                // The same Uri makes the updating screen read the token again and send a fresh
                // confirmation. finish removes this screen from the back stack.
                val intent = Intent(this, UpdatingMainEmailActivity_::class.java)
                intent.data = data
                startActivity(intent)
                finish()
            }
        }

        val cancelButton = findViewById<Button>(R.id.cancelButton)
        observe(cancelButton.debounceClicks()) {
            // Cancel drops the whole task rather than only this screen, so the app starts over
            // from the splash screen.
            finishAffinity()
            startActivity(Intent(this, SplashActivity::class.java))
        }
    }
}
