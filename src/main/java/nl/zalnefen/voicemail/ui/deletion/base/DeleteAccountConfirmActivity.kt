/*
 * Base confirmation screen for account deletion. The delete button is enabled or disabled to
 * follow a confirmation checkbox, and the no button behaves like back. The delete button hands off
 * to handleAccountDeletion, which each subclass supplies. Both buttons are wired through debounced
 * click streams.
 */
package nl.zalnefen.voicemail.ui.deletion.base

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import dagger.android.AndroidInjection
import javax.inject.Inject
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.BaseActivity

abstract class DeleteAccountConfirmActivity : BaseActivity() {
    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account_confirm)
        AndroidInjection.inject(this)
        initClicks()
    }

    abstract fun handleAccountDeletion()

    private fun initClicks() {
        // The listener fires only when the checkbox changes, so the delete button's starting
        // enabled state comes from the layout.
        findViewById<CheckBox>(R.id.deleteAccountCheckbox).setOnCheckedChangeListener { _, isChecked ->
            val deleteButton = findViewById<Button>(R.id.deleteButton)
            deleteButton.isEnabled = isChecked
        }

        val noButton = findViewById<Button>(R.id.noButton)
        observe(noButton.debounceClicks()) {
            onBackPressed()
        }

        val deleteButton = findViewById<Button>(R.id.deleteButton)
        observe(deleteButton.debounceClicks()) {
            handleAccountDeletion()
        }
    }
}
