/*
 * Exercises the Get Pro purchase from SettingsActivity, with billing outcomes controlled through
 * TestPurchases. Each test clears TestPurchases first and opens settings for its own address
 * through SettingsRun. It then drives the Get Pro dialog's list of offers by hand. The result is
 * read in three places: the isVoNoPro preference, the user's activeSubscription entry in the
 * backend data, and the Pro badge's visibility.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.TestPurchases
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.StartRun
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsRun.idle
import nl.zalnefen.voicemail.ui.settings.SettingsRun.openSettings
import nl.zalnefen.voicemail.ui.settings.SettingsRun.preferences
import nl.zalnefen.voicemail.ui.settings.SettingsRun.shown
import nl.zalnefen.voicemail.ui.settings.SettingsRun.uid
import nl.zalnefen.voicemail.ui.settings.SettingsRun.until
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Get Pro from the settings screen, with the billing stand-in (unpaid unless a test buys). */
@RunWith(RobolectricTestRunner::class)
class GetProTest {
    companion object {
        /**
         * The backend runs once for the whole class, so its data persists between tests; the two
         * tests sign in with different addresses.
         */
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Clearing before every test leaves no purchase queued, so a flow started without
     * buyOnNextFlow ends unpaid.
     */
    @Before fun unpaid() = TestPurchases.clear()

    /** The settings' Get Pro button, then the dialog's button at [position] (0 the monthly trial, 1 lifetime). */
    private fun buy(settings: SettingsActivity, position: Int) {
        settings.findViewById<View>(R.id.getProButton).performClick()
        // The lambda looks the fragment up again on each call, because the dialog and its
        // SelectSubscriptionFragment are not there right after the click.
        val select = { shown<GetProDialog>(settings)?.childFragmentManager?.fragments?.firstOrNull { it is SelectSubscriptionFragment } }
        until { select()?.view != null }
        idle(500)
        val buttons = select()!!.requireView().findViewById<RecyclerView>(R.id.proButtonsRecycler)
        // A RecyclerView that was never measured or laid out binds no view holders. Measuring at
        // exactly 1000 px wide and at most 3000 px tall, then laying it out, makes it create them,
        // so findViewHolderForAdapterPosition can return one.
        buttons.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        buttons.layout(0, 0, 1000, 3000)
        assertEquals(2, buttons.adapter!!.itemCount)
        val texts = StartRun.visibleTexts(buttons)
        assertTrue(texts.toString(), texts.any { it.contains("€") }) // the stand-in store's lifetime price
        buttons.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(1500)
    }

    @Test
    fun aPurchaseAttemptEndsUnpaidAndKeepsTheLocks() {
        val settings = openSettings("free@example.org").get()
        buy(settings, 0)
        idle(2500)
        // No purchase was queued, so Pro stays off. The takeIf maps "free" to null, so an absent
        // entry and a "free" entry both pass as unpaid.
        assertFalse(preferences.isVoNoPro.value)
        assertNull(Backend.current!!.data.get("users/${uid()}/activeSubscription").takeIf { it != "free" })
        assertEquals(View.GONE, settings.findViewById<View>(R.id.vonoProBadge).visibility)
    }

    @Test
    fun aPurchaseMadeByTestCodeTurnsOnProWithItsHistory() {
        val settings = openSettings("buyer@example.org").get()
        // Queues an in-app purchase of pro_lifetime5 for the next billing flow, which the click on
        // position 1 starts.
        TestPurchases.buyOnNextFlow("pro_lifetime5", BillingClient.SkuType.INAPP)
        buy(settings, 1)
        // Each outcome is polled in turn; the preference and the backend entry get the longer wait
        // of 15.
        until(15) { preferences.isVoNoPro.value }
        until(15) { Backend.current!!.data.get("users/${uid()}/activeSubscription") == "pro_lifetime5" }
        until { settings.findViewById<View>(R.id.vonoProBadge).visibility == View.VISIBLE }
    }
}
