/*
 * Drives the anonymous home screen under Robolectric against a local backend that starts once per
 * class and is rebuilt before each test by AccountRun.reset. Each test signs in anonymously, opens
 * AnonymousHomeActivity through AccountRun.open, then polls with waitUntil. Polling is needed
 * because the backend answers on its own threads, while the main looper only moves when the
 * helpers idle it. The terms tests read and write the backend's data tree directly, under
 * users/<uid>/terms and terms/lastUpdate. The banner test stops the backend and restarts it on the
 * same port and folder.
 */
package nl.zalnefen.voicemail.ui.authentication

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AccountRun.app
import nl.zalnefen.voicemail.ui.authentication.AccountRun.open
import nl.zalnefen.voicemail.ui.authentication.AccountRun.preferences
import nl.zalnefen.voicemail.ui.authentication.AccountRun.waitUntil
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.terms.TermsDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Jobs 6 and 7 on the home screen: the terms dialog and the server-down banner. */
@RunWith(RobolectricTestRunner::class)
class AccountHomeTest {

    /**
     * The backend brackets the whole class, and startBackend must run before any test, because
     * reset reads Backend.current with !! and throws if no backend exists.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Signs out, swaps in a fresh backend on the same port, empties the mail outbox and drains
     * queued started activities, so no test sees another's user or screens.
     */
    @Before fun reset() = AccountRun.reset()

    /**
     * Polls until a TermsDialog is attached with its view created, so callers can call
     * requireView; the cast cannot fail because first filters on that type.
     */
    private fun terms(home: AnonymousHomeActivity): TermsDialog {
        waitUntil { home.supportFragmentManager.fragments.any { it is TermsDialog && it.view != null } }
        return home.supportFragmentManager.fragments.first { it is TermsDialog } as TermsDialog
    }

    /**
     * Returns the terms node stored for the signed-in user, or null when nothing is stored there
     * or the value is not a map; with no Firebase user the !! throws.
     */
    private fun accepted(): Map<*, *>? =
        Backend.current!!.data.get("users/${FirebaseAuth.getInstance().currentUser!!.uid}/terms") as? Map<*, *>

    @Test
    fun termsAreAskedFirstAndAfterAnUpdateAndAcceptingStoresThem() {
        AccountRun.signInAnonymously()
        // No auto-start: its microphone request would drop the dialog, and unlike a device's,
        // Robolectric's request does not pause and resume the screen, which asks for the terms again.
        preferences.autoStart.value = false
        val home = open<AnonymousHomeActivity>(Intent(app, AnonymousHomeActivity::class.java))
        val dialog = terms(home).requireView()
        assertEquals(app.getString(R.string.terms_dialog_login_body), dialog.findViewById<TextView>(R.id.body).text.toString())
        val continueButton = dialog.findViewById<View>(R.id.continueButton)
        dialog.findViewById<CheckBox>(R.id.termsAndConditionsCheckBox).isChecked = true
        // With only one of the two boxes ticked the button stays disabled; ticking the privacy box
        // as well is what lets the click go through.
        assertFalse(continueButton.isEnabled)
        dialog.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = true
        continueButton.performClick()
        // Accepting once writes one entry under the user's terms node; waiting for size 1 confirms
        // the click reached the backend before the local preference is checked.
        waitUntil { accepted()?.size == 1 }
        assertTrue(preferences.termsAccepted > 0)

        // the terms change later: the next visit asks again, with the logged-in text
        Backend.current!!.data.set("terms/lastUpdate", System.currentTimeMillis() + 1000)
        // lastUpdate is set one second ahead and the test sleeps 1.1 s, so when the screen reopens
        // the update time is later than the acceptance stored above yet no longer in the future.
        Thread.sleep(1100)
        val again = open<AnonymousHomeActivity>(Intent(app, AnonymousHomeActivity::class.java))
        val updated = terms(again).requireView()
        // The second visit must show the logged-in body text rather than the first-visit login
        // text checked earlier.
        assertEquals(app.getString(R.string.terms_dialog_logged_in_body), updated.findViewById<TextView>(R.id.body).text.toString())
    }

    @Test
    fun acceptedTermsAreNotAskedAgain() {
        AccountRun.signInAnonymously()
        // Stores an acceptance under the key k1 with the current time before the screen opens, so
        // the screen finds terms already accepted.
        Backend.current!!.data.set("users/${FirebaseAuth.getInstance().currentUser!!.uid}/terms/k1", System.currentTimeMillis())
        val home = open<AnonymousHomeActivity>(Intent(app, AnonymousHomeActivity::class.java))
        // Two seconds of settling gives the screen time to query the backend; the assertion then
        // checks that no TermsDialog was added at all, instead of waiting for one.
        AccountRun.settle(2000)
        assertFalse(home.supportFragmentManager.fragments.any { it is TermsDialog })
    }

    @Test
    fun theServerDownBannerFollowsTheVersionCheck() {
        AccountRun.signInAnonymously()
        val home = open<AnonymousHomeActivity>(Intent(app, AnonymousHomeActivity::class.java))
        val banner = home.findViewById<View>(R.id.serverIssueNotification)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // what Android tells a network callback about the default network
        fun networkChanges() = shadowOf(connectivity).networkCallbacks.forEach {
            it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), ShadowNetworkCapabilities.newInstance())
        }

        // Keeps the port and data folder so the restarted backend answers on the address the app
        // already uses.
        val folder = Backend.current!!.folder
        val port = java.net.URI(Backend.current!!.baseUrl).port
        Backend.stop()
        networkChanges()
        // With the backend down the banner must become visible; after the restart the next network
        // change must hide it again, as GONE rather than INVISIBLE.
        waitUntil { banner.visibility == View.VISIBLE }

        Backend.start(port, folder)
        networkChanges()
        waitUntil { banner.visibility == View.GONE }
    }
}
