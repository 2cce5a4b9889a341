/*
 * Drives the settings screen under Robolectric against the test backend, which the companion
 * starts once before all three tests and stops after them. Each test opens the screen for an
 * address of its own with openSettings and clicks views by id. It waits with idle or
 * Device.idleUntil for the asynchronous work, then checks what was stored. For a deleted address
 * that is the backend's extras, the recipients table and the list. For the voice-to-text choice it
 * is the preferred language preference and the row's label. For a calendar account it is the
 * dialog shown after the permission result.
 */
package nl.zalnefen.voicemail.ui.settings

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.dialog.factory.DeleteEmailConfirmationDialog
import nl.zalnefen.voicemail.ui.settings.SettingsRun.backendExtras
import nl.zalnefen.voicemail.ui.settings.SettingsRun.idle
import nl.zalnefen.voicemail.ui.settings.SettingsRun.openSettings
import nl.zalnefen.voicemail.ui.settings.SettingsRun.preferences
import nl.zalnefen.voicemail.ui.settings.SettingsRun.recipients
import nl.zalnefen.voicemail.ui.settings.SettingsRun.rowAt
import nl.zalnefen.voicemail.ui.settings.SettingsRun.shown
import nl.zalnefen.voicemail.ui.settings.SettingsRun.uid
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageView
import nl.zalnefen.voicemail.widget.AddRecipientDialog
import nl.zalnefen.voicemail.widget.CustomDialog
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialog
import nl.zalnefen.voicemail.widget.language.SupportedVTTLanguage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** More sections of the settings screen: deleting an address, the voice-to-text language, the calendar account. */
@RunWith(RobolectricTestRunner::class)
class SettingsSectionsTest {
    /**
     * Backend.start and Backend.stop run once per class through the JUnit class hooks, so the
     * tests share one running backend.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { Backend.start() }
        @AfterClass @JvmStatic fun stopBackend() { Backend.stop() }
    }

    @Test
    fun aDeletedAddressIsRemovedOnTheBackendThenLocally() {
        // This is the account's own address; the last assertion expects it to remain in the
        // recipients table and stay marked main once the other address is deleted.
        val settings = openSettings("keeper@example.org").get()
        settings.findViewById<View>(R.id.fragmentHomeAddRecipient).performClick()
        idle(400)
        val add = shown<AddRecipientDialog>(settings)!!.requireView()
        // The dialog has an entry row and a confirmation row, each holding an input with the same
        // id, so each lookup goes through its row first; both get the same address so they match.
        for (field in listOf(R.id.enterEmailView, R.id.confirmEmailView)) {
            add.findViewById<View>(field).findViewById<EditText>(R.id.dialogRecipientAddInput).setText("gone@example.org")
        }
        add.findViewById<View>(R.id.dialogCustomPositive).performClick()
        // The address must be in the local table before it can be deleted, so the test waits on
        // the table and not on the screen.
        Device.idleUntil(what = "the added address") { recipients().any { it.email == "gone@example.org" } }
        // A CustomDialog may follow the addition; it is dismissed when present, and the safe call
        // makes the step do nothing when none is shown.
        shown<CustomDialog>(settings)?.dismiss()
        val list = settings.findViewById<RecyclerView>(R.id.recipientsRecyclerView)
        // One row: the list shows the added address only, while the account's own address is
        // checked in the recipients table.
        Device.idleUntil(what = "the address row") { list.adapter!!.itemCount == 1 }

        // The delete button opens DeleteEmailConfirmationDialog instead of deleting at once, so
        // its positive button is clicked next.
        list.rowAt(0).findViewById<View>(R.id.emailFieldDeleteButton).performClick()
        idle(400)
        shown<DeleteEmailConfirmationDialog>(settings)!!.requireView()
            .findViewById<View>(R.id.dialogDeleteEmailConfirmPositiveButton).performClick()
        // the recipient sync removes it on the backend, then from the local table
        Device.idleUntil(what = "the backend's removal") { backendExtras(uid()).values.none { (it as Map<*, *>)["email"] == "gone@example.org" } }
        Device.idleUntil(what = "the local removal") { recipients().none { it.email == "gone@example.org" } }
        Device.idleUntil(what = "the list without it") { list.adapter!!.itemCount == 0 }
        // Deleting an extra address must leave the account's own address present and still main.
        assertTrue(recipients().any { it.email == "keeper@example.org" && it.main })
    }

    @Test
    fun theVoiceToTextLanguageChosenInTheSettingsIsSavedAndShown() {
        val settings = openSettings("speaker@example.org").get()
        val row = settings.findViewById<EditLanguageView>(R.id.editLanguageView)
        // The click goes to the row's first child, which opens SelectLanguageDialog.
        row.getChildAt(0).performClick()
        idle(500)
        val languages = shown<SelectLanguageDialog>(settings)!!.requireView().findViewById<RecyclerView>(R.id.languageRecyclerView)
        val adapter = languages.adapter!!
        // The dialog's list is indexed by the enum's ordinal, so BAHRAIN's ordinal is its adapter
        // position.
        val bahrain = SupportedVTTLanguage.BAHRAIN.ordinal
        // Instead of looking for a laid-out row, the test creates and binds a view holder for that
        // position through the adapter and clicks its item view, so the click runs the same
        // binding a shown row would get.
        adapter.createViewHolder(languages, adapter.getItemViewType(bahrain)).also { adapter.bindViewHolder(it, bahrain) }.itemView.performClick()
        idle(500)
        // the code the speech service asks for
        assertEquals("ar-BH", preferences.preferredLanguage.value)
        // The row's label shows the name resource for the same language, while the preference
        // keeps the code.
        assertEquals(settings.getString(R.string.lang_name_bah), row.findViewById<TextView>(R.id.currentVoiceToTextLanguage).text.toString())
    }

    @Test
    fun addingACalendarAccountAsksForTheCalendarPermissionFirst() {
        val settings = openSettings("planner@example.org").get()
        // addAccount starts the calendar flow; with no calendar permission granted yet, the
        // activity requests it.
        settings.findViewById<View>(R.id.addAccount).performClick()
        idle(500)
        // The shadow records the request code and permissions the activity asked for; both are fed
        // back below.
        val request = shadowOf(settings).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_CALENDAR))
        // The test grants the permissions on the application's shadow, then delivers the result to
        // the activity by hand. Every entry is marked granted and the same request code is reused
        // so the activity can match it to its request.
        shadowOf(settings.application).grantPermissions(*request.requestedPermissions)
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // After the grant the flow goes on to the account check; the dialog is identified by its
        // KEY_TITLE argument.
        idle(500)
        // no calendar app has an account on this device
        assertEquals(settings.getString(R.string.dialog_google_calendar_required_title),
            shown<CustomDialog>(settings)!!.requireArguments().getString("KEY_TITLE"))
    }
}
