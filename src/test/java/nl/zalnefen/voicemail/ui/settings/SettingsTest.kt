/*
 * Exercises the settings screen under Robolectric, with the test backend running for the whole
 * class. The tests cover: options and drop-downs saved when the screen stops; extra addresses
 * added and reordered; the main address changed through a verification mail and the change
 * cancelled; signing out after the screen restarts; the header links; and the calendar section.
 * Most steps click a view by id and wait with idle or until for the asynchronous work. They then
 * read the preferences, the backend's data and extras, or the mail files in the backend's outbox.
 * The two RecyclerView extensions reach the spinner and the switch inside the row rowAt returns.
 */
package nl.zalnefen.voicemail.ui.settings

import android.Manifest
import android.content.Intent
import android.text.style.ClickableSpan
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.FacebookTrackerImpl
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.common.ConfirmationDialog
import nl.zalnefen.voicemail.ui.about.AboutActivity_
import nl.zalnefen.voicemail.ui.dialog.factory.ProAdvantagesDialog
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment
import nl.zalnefen.voicemail.ui.settings.SettingsRun.backendExtras
import nl.zalnefen.voicemail.ui.settings.SettingsRun.idle
import nl.zalnefen.voicemail.ui.settings.SettingsRun.openSettings
import nl.zalnefen.voicemail.ui.settings.SettingsRun.preferences
import nl.zalnefen.voicemail.ui.settings.SettingsRun.rowAt
import nl.zalnefen.voicemail.ui.settings.SettingsRun.shown
import nl.zalnefen.voicemail.ui.settings.SettingsRun.uid
import nl.zalnefen.voicemail.ui.settings.SettingsRun.until
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.widget.AddRecipientDialog
import nl.zalnefen.voicemail.widget.CustomDialog
import nl.zalnefen.voicemail.widget.LockableSpinner
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen as a user reaches it: the home screen's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The backend runs once for the whole class, so the tests share it and each opens the screen
     * with an address of its own.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    /**
     * Each drop-down row holds its LockableSpinner under the same id, so the row position alone
     * picks the option.
     */
    private fun RecyclerView.spinnerAt(position: Int): LockableSpinner = rowAt(position).findViewById(R.id.lockableSpinner)

    @Test
    fun optionsAndDropDownsAreSavedOnLeavingAndReadBack() {
        // The controller is kept so the activity can be paused and stopped later, which is when
        // the choices are saved.
        val controller = openSettings("options@example.org")
        val settings = controller.get()
        val dropDowns = settings.findViewById<RecyclerView>(R.id.optionsDropDownRecyclerView)
        dropDowns.spinnerAt(0).setSelection(2) // start screen: text memos
        dropDowns.spinnerAt(3).setSelection(1) // after sending a memo
        val options = settings.findViewById<OptionsView>(R.id.optionsView)
        // The wifi option is found by its description resource, so its row index follows the order
        // of OptionsView.options rather than a fixed position.
        val wifiOnly = options.options.indexOfFirst { it.description == R.string.settings_only_use_wifi }
        // Clicking the row's switch flips the wifi-only option, which is later expected to be
        // true.
        settings.findViewById<RecyclerView>(R.id.optionsRecyclerView).spinnerRow(wifiOnly).performClick()
        idle()
        // the Pro-only auto-send stays locked for a free user and offers Pro's advantages
        settings.findViewById<RecyclerView>(R.id.exclusiveFeaturesRv).spinnerAt(0).setSelection(2)
        idle()
        // The dialog shows the selection was refused; autoSendVoice is later expected to still be
        // 0.
        assertNotNull(shown<ProAdvantagesDialog>(settings))

        // Nothing is asserted before this point, since the values are expected in the preferences
        // only after the activity is paused and stopped.
        controller.pause().stop()
        idle()
        // Traced: drop-down 0 at position 2 gives lastUsedTabIndex 2 with shouldSaveLastTabIndex
        // false, drop-down 3 at position 1 gives sendMemoOption 1, the clicked switch gives
        // sendOverWifiOnly true, and the locked auto-send stays 0.
        assertEquals(2, preferences.lastUsedTabIndex)
        assertFalse(preferences.shouldSaveLastTabIndex.value)
        assertEquals(1, preferences.sendMemoOption.value)
        assertTrue(preferences.sendOverWifiOnly.value)
        assertEquals(0, preferences.autoSendVoice)
        // read back by the next settings screen
        val again = openSettings("options2@example.org").get()
        // A new screen opened for another address still shows position 2 in the first drop-down,
        // so the value is read back from the stored preferences.
        assertEquals(2, again.findViewById<RecyclerView>(R.id.optionsDropDownRecyclerView).spinnerAt(0).selectedItemPosition)
    }

    /**
     * Returns the optionSwitch view inside the options row at the given position.
     */
    private fun RecyclerView.spinnerRow(position: Int): View = rowAt(position).findViewById(R.id.optionSwitch)

    @Test
    fun emailAddressesAreAddedAndReordered() {
        val settings = openSettings("owner@example.org").get()
        // The main address field fills in asynchronously; waiting for it makes sure the account is
        // loaded before addresses are added.
        until { settings.findViewById<EditText>(R.id.mainEmailEditText).text.toString() == "owner@example.org" }

        // Each address goes through the same add dialog: both inputs get it and the positive
        // button submits. The test waits until the backend's extras hold the address, then
        // dismisses the CustomDialog that follows before the next round.
        for (email in listOf("one@example.org", "two@example.org")) {
            settings.findViewById<View>(R.id.fragmentHomeAddRecipient).performClick()
            idle(400)
            val dialog = shown<AddRecipientDialog>(settings)!!.requireView()
            dialog.findViewById<View>(R.id.enterEmailView).findViewById<EditText>(R.id.dialogRecipientAddInput).setText(email)
            dialog.findViewById<View>(R.id.confirmEmailView).findViewById<EditText>(R.id.dialogRecipientAddInput).setText(email)
            dialog.findViewById<View>(R.id.dialogCustomPositive).performClick()
            until { backendExtras(uid()).values.any { (it as Map<*, *>)["email"] == email } }
            until { shown<CustomDialog>(settings) != null }
            shown<CustomDialog>(settings)!!.dismiss()
            idle(400)
        }
        // Some mail file in the backend's outbox must mention the second address.
        assertTrue(Backend.current!!.outbox.folder.listFiles()!!.any { it.readText().contains("two@example.org") })
        val list = settings.findViewById<RecyclerView>(R.id.recipientsRecyclerView)
        // Two rows: only the added addresses are listed, while the main address sits in its own
        // field.
        until { list.adapter!!.itemCount == 2 }

        // drag the second address above the first
        val adapter = list.adapter as SettingsRecipientsAdapter
        // The two adapter calls a finished drag would reach, swap then notify, are made directly
        // instead of playing a touch gesture; the new order is checked on the backend.
        adapter.swapItems(0, 1)
        adapter.notifyItemSwapped()
        // The backend keeps an order per extra; after the swap the second address must carry order
        // 1, and toString compares it whatever number type the map holds.
        until {
            backendExtras(uid()).values.map { it as Map<*, *> }.first { it["email"] == "two@example.org" }["order"].toString() == "1"
        }
    }

    @Test
    fun theMainEmailChangesWithItsVerificationAndAPendingChangeIsCancelled() {
        val settings = openSettings("old@example.org").get()
        until { settings.findViewById<EditText>(R.id.mainEmailEditText).text.toString() == "old@example.org" }
        // editMainEmail opens ChangeMainRecipientDialog instead of editing the field in place.
        settings.findViewById<View>(R.id.editMainEmail).performClick()
        idle(400)
        val dialog = shown<ChangeMainRecipientDialog>(settings)!!
        // The dialog's event tracker must be a FacebookTrackerImpl.
        assertTrue(dialog.eventTracker is FacebookTrackerImpl)
        dialog.requireView().findViewById<EditText>(R.id.dialogRecipientAddInput).setText("new@example.org")
        dialog.requireView().findViewById<View>(R.id.positiveView).performClick()
        // The change is pending once the backend holds a changeEmailRequest entry under the user's
        // uid; a mail containing verify-update-email-request must then be in the outbox.
        until { Backend.current!!.data.get("changeEmailRequest/${uid()}") != null }
        until { shown<CustomDialog>(settings) != null }
        assertTrue(Backend.current!!.outbox.folder.listFiles()!!.any { it.readText().contains("verify-update-email-request") })
        val cancel = settings.findViewById<TextView>(R.id.cancelEmailUpdate)
        // The cancel text is filled asynchronously, so both its visibility and a non-empty text
        // are awaited.
        until { cancel.visibility == View.VISIBLE && cancel.text.isNotEmpty() }

        // The text must hold exactly one ClickableSpan, since single fails on none or several;
        // calling its onClick acts as a tap on the linked words.
        val span = (cancel.text as Spanned).getSpans(0, cancel.text.length, ClickableSpan::class.java).single()
        span.onClick(cancel)
        // Cancelling removes the backend entry and hides the cancel text again.
        until { Backend.current!!.data.get("changeEmailRequest/${uid()}") == null }
        until { cancel.visibility == View.GONE }
    }

    @Test
    fun signingOutAfterComingBackToTheScreenRestartsTheAppOnce() {
        val controller = openSettings("signout@example.org")
        val settings = controller.get()
        // back from another app: the screen starts again
        controller.pause().stop().start().resume()
        idle()
        // Activities started so far are drained from the shadow's queue, so the list read after
        // sign-out holds only what the sign-out starts.
        while (shadowOf(settings).nextStartedActivity != null) Unit
        settings.findViewById<View>(R.id.signOutButton).performClick()
        until { shown<ConfirmationDialog>(settings) != null }
        shown<ConfirmationDialog>(settings)!!.requireView().findViewById<View>(R.id.dialog_custom_positive).performClick()
        idle(500)
        // The sequence pops started activities until none is left; exactly one SplashActivity must
        // appear even though the screen was started twice.
        val started = generateSequence { shadowOf(settings).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(SplashActivity::class.java.name), started)
    }

    @Test
    fun aboutFaqReportAndFeedbackOpenTheirScreens() {
        // No address is passed here.
        val settings = openSettings().get()
        // Each call pops the next started activity, so the reads below must follow the order of
        // the clicks.
        val started = { shadowOf(settings).nextStartedActivity }
        settings.findViewById<View>(R.id.headerSettingsAbout).performClick()
        // About opens AboutActivity_ by component name.
        assertEquals(AboutActivity_::class.java.name, started().component?.className)
        settings.findViewById<View>(R.id.headerFaq).performClick()
        // FAQ opens the faq_url string as the intent's data.
        assertEquals(settings.getString(R.string.faq_url), started().data.toString())
        settings.findViewById<View>(R.id.reportIssueButton).performClick()
        val mail = started()
        // Report issue opens an ACTION_SENDTO intent; only the action is checked.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        settings.findViewById<View>(R.id.headerSettingsFeedback).performClick()
        // Feedback shows a dialog fragment instead of starting an activity, so the test waits and
        // looks among the shown fragments.
        idle(400)
        assertNotNull(shown<FeedbackDialogInitialFragment>(settings))
    }

    @Test
    fun withoutACalendarAccountTheCalendarSectionAsksForGoogleCalendar() {
        val settings = openSettings("calendar@example.org").get()
        // the user has allowed the calendar, but no calendar app has an account on this device
        shadowOf(settings.application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Both calendar permissions are already granted, so no permission result has to be
        // delivered before the dialog appears.
        settings.findViewById<View>(R.id.addAccount).performClick()
        idle(500)
        val dialog = shown<CustomDialog>(settings)!!
        // The dialog is identified by its KEY_TITLE argument, which must equal the
        // calendar-required title string.
        assertEquals(settings.getString(R.string.dialog_google_calendar_required_title), dialog.requireArguments().getString("KEY_TITLE"))
    }
}
