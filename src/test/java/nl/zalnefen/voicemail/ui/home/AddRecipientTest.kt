package nl.zalnefen.voicemail.ui.home

import android.view.View
import android.widget.EditText
import java.io.File
import java.nio.file.Files
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome
import nl.zalnefen.voicemail.ui.home.tabs.audio.AudioHome.idleUntil
import nl.zalnefen.voicemail.widget.AddRecipientDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Recipients that cannot be added from the home screen, and the dialog that says why. */
@RunWith(RobolectricTestRunner::class)
class AddRecipientTest {
    private val email = "ann@example.com"

    @Before fun start() { Backend.start(0, Files.createTempDirectory("recipients").toFile()) }

    @After fun stop() = Backend.stop()

    /** Adds [address] in the add dialog and returns the texts of the dialog that answers. */
    private fun add(home: BaseHomeActivity, address: String): List<String> {
        AudioHome.tapText(home.window.decorView, "Add a recipient")
        val dialog = { home.supportFragmentManager.fragments.filterIsInstance<AddRecipientDialog>().firstOrNull()?.view }
        idleUntil(what = "the add dialog") { dialog() != null }
        dialog()!!.apply {
            findViewById<View>(R.id.enterEmailView).findViewById<EditText>(R.id.dialogRecipientAddInput).setText(address)
            findViewById<View>(R.id.confirmEmailView).findViewById<EditText>(R.id.dialogRecipientAddInput).setText(address)
            findViewById<View>(R.id.dialogCustomPositive).performClick()
        }
        idleUntil(what = "the answer") { dialog() == null && ShadowDialog.getLatestDialog()?.isShowing == true }
        return StartRun.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).also { ShadowDialog.getLatestDialog().dismiss() }
    }

    @Test
    fun anUnsubscribedAddressAndOneInUseAreNotAdded() {
        val home = AudioHome.signedInHome(email) { uid ->
            // Bob once followed the unsubscribe link of a memo mail (the backend keeps it after his removal)
            Backend.current!!.data.set("users/$uid/unsubscribedRecipients/k1", mapOf("email" to "bob@example.com"))
        }
        assertEquals(home.getString(R.string.recipient_unsubscribed_unable_to_add_title), add(home, "bob@example.com").first())
        // the user's own address is already among the recipients
        assertEquals(home.getString(R.string.email_in_use_title), add(home, email).first())
        // and nobody was sent a confirmation mail
        assertEquals(emptyList<File>(), AudioHome.outbox())
    }
}
