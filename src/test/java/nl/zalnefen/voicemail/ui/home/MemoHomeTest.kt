/*
 * Runs whole memo flows on the home screen under Robolectric. A user signs in with an e-mail link
 * issued by the backend, then the app is launched and the started screens are followed until a
 * BaseHomeActivity with a defined quota is current. Each test gets its own temp folder for the
 * backend, whose outbox files are read as sent mail, and WorkManager is started before any home
 * opens. Helpers find views by text across the window's view tree, switch ViewPager tabs, and read
 * the app's "memos" SQLite database read-only to check memo, reminder and quota rows. The last two
 * tests check UserQuota rules and a fragment setter directly.
 */
package nl.zalnefen.voicemail.ui.home

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import nl.zalnefen.voicemail.Device
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.stubs.backend.Backend
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.common.SettingsInfoDialog
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialog
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.buttons.SaveButton
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog
import nl.zalnefen.voicemail.ui.recipients.NoRecipientsButtonsSectionFragment
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.utils.SHARE_ACTION
import nl.zalnefen.voicemail.widget.AddRecipientDialog
import nl.zalnefen.voicemail.widget.InviteFriendsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Memo creation from the home screen the start reaches, with the backend replacement running. */
@RunWith(RobolectricTestRunner::class)
class MemoHomeTest {

    /**
     * Temp directory handed to the backend; mails() reads its outbox subfolder and the
     * shared-image test writes its PNG here.
     */
    private lateinit var folder: File
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built anew on each access over the "nl.zalnefen.voicemail" preferences file, so a change
     * made through it is written to that file.
     */
    private val preferences get() = Preferences(app.getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE))
    /**
     * Throws a NullPointerException if used while no backend is running.
     */
    private val backend get() = Backend.current!!

    @Before fun startBackend() {
        folder = Files.createTempDirectory("memo-home").toFile()
        Backend.start(0, folder)
        // Started per test, after the backend and before any home is opened.
        Device.startWorkManager()
    }

    @After fun stopBackend() { Backend.stop() }

    // --- how a user gets there and what they do ---

    private fun idleUntil(what: String, seconds: Long = 30, condition: () -> Boolean) = Device.idleUntil(seconds, what, condition)

    /** Signs in with the link the backend mails, as the e-mail sign-in does, and opens the app. */
    private fun homeOfEmailUser(email: String = ANN, intent: Intent = launch()): BaseHomeActivity {
        // The link carries a sign-in code the backend issues for [email], in the action-URL form
        // that signInWithEmailLink accepts.
        val link = "${backend.baseUrl}/__/auth/action?mode=signIn&oobCode=${backend.accounts.newLinkCode(email)}"
        val signIn = FirebaseAuth.getInstance().signInWithEmailLink(email, link)
        idleUntil("sign-in") { signIn.isComplete }
        // The uid exists only after sign-in, so this comes after the wait. The terms record and
        // the COMPLETE state are both set before open, so they are in place when the first screen
        // starts.
        backend.data.set("users/${uid()}/terms/accepted", System.currentTimeMillis()) // as the registration stores it
        preferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE)
        return open(intent)
    }

    /**
     * The app's launcher intent; the !! fails the test if the package declares none.
     */
    private fun launch() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts [intent]'s screen and follows the screens it starts up to the home. */
    private fun open(intent: Intent): BaseHomeActivity {
        // The component named by the intent is cast to an Activity class without a check.
        var screen: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Each poll consumes at most one started intent that has a component and builds that
        // screen, so a chain of screens is walked one per poll until a BaseHomeActivity is
        // current.
        idleUntil("the home") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { next ->
                screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            screen is BaseHomeActivity
        }
        val home = screen as BaseHomeActivity
        // The home is returned only once its quota differs from undefinedQuota, which the
        // quota-text assertions depend on.
        idleUntil("the quota") { home.getMemoQuota() != UserQuota.undefinedQuota }
        return home
    }

    /**
     * Sets the pager, waits for it, and returns the adapter's fragment for that position; callers
     * use requireView, so the tab must have been shown.
     */
    private fun BaseHomeActivity.tab(position: Int): Fragment {
        findViewById<ViewPager>(R.id.viewPager).currentItem = position
        idleUntil("tab $position") { findViewById<ViewPager>(R.id.viewPager).currentItem == position }
        return pagerAdapter.getItem(position)
    }

    /**
     * Switches to the text tab first so its view exists, then replaces the memo text.
     */
    private fun BaseHomeActivity.type(text: String) =
        tab(HomeTabBar.HomeTab.TEXT_MEMO.position).requireView().findViewById<EditText>(R.id.memoEditText).setText(text)

    /**
     * Reads the text tab without switching to it, so that tab's view must already exist.
     */
    private fun BaseHomeActivity.typed() =
        pagerAdapter.getItem(HomeTabBar.HomeTab.TEXT_MEMO.position).requireView()
            .findViewById<EditText>(R.id.memoEditText).text.toString()

    /**
     * Depth-first list of [view] and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * First shown TextView whose text equals [text] exactly; buttons qualify because Button
     * extends TextView.
     */
    private fun Activity.button(text: String): View? =
        views(window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Taps the recipient, save or add button with [text] once it is enabled. */
    private fun Activity.tap(text: String) {
        // Waits until the view is found and enabled before clicking.
        idleUntil("button $text") { button(text)?.isEnabled == true }
        button(text)!!.performClick()
        // Drains the main looper so the work the click posts runs before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * First shown SaveButton in the window; the click goes to its inner view with id button.
     */
    private fun Activity.saveButton() = views(window.decorView).filterIsInstance<SaveButton>().firstOrNull { it.isShown }

    private inline fun <reified T : Fragment> BaseHomeActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Outbox files sorted by name and read as text. A missing outbox makes listFiles return null,
     * which orEmpty turns into an empty list.
     */
    private fun mails() = File(folder, "outbox").listFiles().orEmpty().sorted().map { it.readText() }

    /**
     * First mail containing both the "To:" header for [email] and [text], or null if there is
     * none.
     */
    private fun mailTo(email: String, text: String) = mails().firstOrNull { "To: $email" in it && text in it }

    /**
     * Runs [sql] on the app's "memos" database opened read-only. Each row becomes a list of its
     * columns as strings, so a COUNT query gives [["2"]].
     */
    private fun queue(sql: String): List<List<String?>> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("memos").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).map(c::getString) else null }.toList() }
        }

    /**
     * The signed-in Firebase user's uid; throws if nobody is signed in.
     */
    private fun uid() = FirebaseAuth.getInstance().currentUser!!.uid

    // --- one test a job ---

    @Test
    fun textMemoIsSentAgainSavedSharedAndCleared() {
        val home = homeOfEmailUser()

        home.type("buy milk")
        // Tapping the button labelled with the user's own address sends the typed text there, and
        // the memo field is expected to be empty afterwards.
        home.tap(ANN)
        idleUntil("the mail") { mailTo(ANN, "buy milk") != null }
        assertEquals("", home.typed())
        // the user's own address is confirmed: the memo went out, not into the queue
        idleUntil("the toast") { ShadowToast.getLatestToast() != null }
        // The toast's text is read from its view, which is a TextView.
        assertEquals(app.getString(R.string.memo_sent), (ShadowToast.getLatestToast().view as TextView).text.toString())

        // every send after the first went nowhere while isProcessingMemo stayed set
        home.type("call mum")
        home.tap(ANN)
        idleUntil("the second mail") { mailTo(ANN, "call mum") != null }
        // Both sends are recorded as QuotaEventEntity rows, so the count is 2.
        idleUntil("both memos in the quota history") { queue("SELECT COUNT(*) FROM QuotaEventEntity") == listOf(listOf("2")) }

        home.type("keep this")
        idleUntil("the save button") { home.saveButton()?.isEnabled == true }
        home.saveButton()!!.findViewById<View>(R.id.button).performClick()
        // Saving stores the memo locally with status SAVED, and no mail carries its text.
        idleUntil("the saved memo") { queue("SELECT syncStatus FROM MemoEntity WHERE text = 'keep this'") == listOf(listOf("SAVED")) }
        assertTrue(mails().none { "keep this" in it })

        home.type("pass it on")
        home.pagerAdapter.getItem(HomeTabBar.HomeTab.TEXT_MEMO.position).requireView()
            .findViewById<View>(R.id.shareButton).performClick()
        // Sharing starts an ACTION_CHOOSER whose wrapped intent carries the memo text as
        // EXTRA_TEXT.
        idleUntil("the chooser") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals("pass it on", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // the user picks an app: the chooser reports it through the app's pending broadcast
        PendingIntent.getBroadcast(app, 0, Intent(SHARE_ACTION), PendingIntent.FLAG_NO_CREATE)!!.send(app, 0,
            Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.chat", "com.example.chat.Share")))
        // The broadcast sent above turns the memo's status to SHARED. It is looked up with
        // FLAG_NO_CREATE, so it must already exist or the !! fails.
        idleUntil("the shared memo") { queue("SELECT syncStatus FROM MemoEntity WHERE text = 'pass it on'") == listOf(listOf("SHARED")) }

        home.type("scrap this")
        home.pagerAdapter.getItem(HomeTabBar.HomeTab.TEXT_MEMO.position).requireView()
            .findViewById<View>(R.id.clearButton).performClick()
        // Clearing either empties the text at once or first asks through
        // DiscardMemoDialogFragment; both outcomes are accepted.
        idleUntil("the cleared text") { home.typed().isEmpty() || home.shown<DiscardMemoDialogFragment>() != null }
        // The discard button is matched by its string upper-cased, as the dialog shows it.
        home.shown<DiscardMemoDialogFragment>()?.let { dialog ->
            val discard = home.getString(R.string.dialog_tab_switch_warning_positive).uppercase()
            views(dialog.requireView()).first { it is TextView && it.text.toString() == discard }.performClick()
        }
        idleUntil("the cleared text") { home.typed().isEmpty() }
    }

    @Test
    fun reminderGoesToTheChosenCalendarAtThePickedTime() {
        // At -10:00 the date picker's UTC midnight is 14:00 local on the day before: the date is the picked
        // day in UTC, not the local day of that instant, and 14:00 is a PM hour (Calendar.HOUR put 9:30 at 21:30).
        val zone = TimeZone.getDefault()
        // Honolulu has no daylight saving, so the offset is -10:00 on any day. The default zone is
        // restored in finally so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"))
        try {
            // Registers CalendarProviderStandIn under CalendarContract.AUTHORITY, so calendar
            // reads and writes through the content resolver land in its SQLite tables.
            Robolectric.setupContentProvider(CalendarProviderStandIn::class.java, CalendarContract.AUTHORITY)
            // One owned, primary calendar for ANN, the account chosen in preferences below.
            app.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Calendars.ACCOUNT_NAME, ANN)
                put(CalendarContract.Calendars.OWNER_ACCOUNT, ANN)
                put(CalendarContract.Calendars.IS_PRIMARY, 1)
                put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            })
            // Both calendar permissions are granted up front, so no permission request interrupts
            // the flow.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            val home = homeOfEmailUser()
            val alarm = home.tab(HomeTabBar.HomeTab.TEXT_MEMO.position).requireView().findViewById<View>(R.id.alarmButton)

            // no calendar account chosen yet: the dialog that leads to the calendar settings
            home.type("dentist")
            idleUntil("the alarm button") { alarm.isEnabled }
            alarm.performClick()
            idleUntil("the settings dialog") { home.shown<SettingsInfoDialog>() != null }
            home.shown<SettingsInfoDialog>()!!.dismiss()

            // Once an account is chosen, the same button leads to the date picker instead of the
            // settings dialog.
            preferences.calendarAccountOption = ANN
            alarm.performClick()
            idleUntil("the date picker") { home.shown<MaterialDatePicker<*>>()?.view != null }
            // Confirms whatever date the picker holds; the expected value below takes it as
            // today's date in UTC.
            home.shown<MaterialDatePicker<*>>()!!.requireView()
                .findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            idleUntil("the time picker") { ShadowDialog.getLatestDialog() is TimePickerDialog }
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
                // 9 and 30 are hour and minute, a morning time.
                updateTime(9, 30)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }

            // The reminder is also kept locally in ReminderEntity with the memo text.
            idleUntil("the reminder row") { queue("SELECT text FROM ReminderEntity") == listOf(listOf("dentist")) }
            val event = app.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events.DTSTART, CalendarContract.Events.TITLE), null, null, null)!!
                .use { it.moveToFirst(); it.getLong(0) to it.getString(1) }
            val today = LocalDate.now(ZoneOffset.UTC)
            // Expected DTSTART is today's UTC date at 09:30 Honolulu time. For a date D that is D
            // 09:30 at -10:00, which is D 19:30 UTC, in epoch milliseconds.
            assertEquals(today.atTime(LocalTime.of(9, 30)).atZone(ZoneId.of("Pacific/Honolulu")).toInstant().toEpochMilli(), event.first)
            assertTrue(event.second.contains("dentist"))
            // The memo text is cleared once the reminder is set.
            idleUntil("the text to clear") { home.typed().isEmpty() }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aRecipientIsAddedConfirmedAndSentTo() {
        val home = homeOfEmailUser()
        // Opens the add dialog; the email and confirmation fields are filled with the same address
        // before confirming.
        home.tap("Add a recipient")
        idleUntil("the add dialog") { home.shown<AddRecipientDialog>()?.view != null }
        home.shown<AddRecipientDialog>()!!.requireView().apply {
            findViewById<View>(R.id.enterEmailView).findViewById<EditText>(R.id.dialogRecipientAddInput).setText(BOB)
            findViewById<View>(R.id.confirmEmailView).findViewById<EditText>(R.id.dialogRecipientAddInput).setText(BOB)
            findViewById<View>(R.id.dialogCustomPositive).performClick()
        }
        // POST /recipients: the backend keeps Bob under the user's extras and mails him the confirmation link
        idleUntil("the confirmation mail") { mailTo(BOB, "/recipients/verify?token=") != null }
        // The link is the first whitespace-free run containing /recipients/verify?token=. Opening
        // it must answer HTTP 200 before the test sends to that recipient.
        val link = Regex("""\S+/recipients/verify\?token=\S+""").find(mailTo(BOB, "/recipients/verify")!!)!!.value
        assertEquals(200, (URL(link).openConnection() as java.net.HttpURLConnection).responseCode)

        home.type("lunch at one?")
        // After confirmation, a button labelled with BOB's address exists. The memo must reach BOB
        // only, and no copy may go to the user's own address.
        home.tap(BOB)
        idleUntil("the mail to Bob") { mailTo(BOB, "lunch at one?") != null }
        assertTrue(mails().none { "To: $ANN" in it && "lunch at one?" in it })
    }

    @Test
    fun atTheQuotaLimitTheQuotaDialogOffersInvitesAndPro() {
        val home = homeOfEmailUser()
        // A fresh user starts with 10 of 10 memos left, and the bar shows the same 10.
        assertEquals("10/10", home.findViewById<TextView>(R.id.memoQuotaTextView).text.toString())
        // the bar shows the memos left from its first display
        assertEquals(10, home.findViewById<ProgressBar>(R.id.memoQuotaProgress).progress)
        home.type("one")
        home.tap(ANN)
        // One sent memo makes it 9/10.
        idleUntil("the quota bar to count the memo") { home.findViewById<TextView>(R.id.memoQuotaTextView).text.toString() == "9/10" }

        // nine more memos today, as the backend counts them
        repeat(9) {
            // Each call records a TEXT memo at the current time through the addMemoHistory
            // callable, so with the first memo the day's count reaches 10.
            val call = FirebaseFunctions.getInstance().getHttpsCallable("addMemoHistory")
                .call(mapOf("date" to System.currentTimeMillis(), "type" to "TEXT"))
            idleUntil("history") { call.isComplete }
        }
        // The home is finished and the app launched again so the quota is loaded anew; isOverLimit
        // is polled because it may arrive after the home shows.
        home.finish()
        val again = open(launch())
        idleUntil("the full quota") { again.getMemoQuota().isOverLimit() }
        assertEquals("0/10", again.findViewById<TextView>(R.id.memoQuotaTextView).text.toString())

        again.type("one too many")
        again.tap(ANN)
        // The wait is for a click listener on the button, not just for the dialog, so the click
        // below has an effect.
        idleUntil("the quota dialog") { again.shown<QuotaReachedDialog>()?.view?.findViewById<View>(R.id.quotaReachedSubscriptionButton)?.hasOnClickListeners() == true }
        again.shown<QuotaReachedDialog>()!!.requireView().findViewById<View>(R.id.quotaReachedSubscriptionButton).performClick()
        idleUntil("the Pro dialog") { again.shown<GetProDialog>() != null }
        again.shown<GetProDialog>()!!.dismiss()

        again.tap(ANN)
        idleUntil("the quota dialog") { again.shown<QuotaReachedDialog>()?.view?.findViewById<View>(R.id.quotaReachedInviteFriendsButton)?.hasOnClickListeners() == true }
        again.shown<QuotaReachedDialog>()!!.requireView().findViewById<View>(R.id.quotaReachedInviteFriendsButton).performClick()
        idleUntil("the invite dialog") { again.shown<InviteFriendsDialog>() != null }
        // A fixed pause gives any send that slipped past the limit time to write a mail before
        // checking that none did.
        Thread.sleep(3000)
        assertTrue(mails().none { "one too many" in it })
    }

    @Test
    fun sharedTextNotesAndImagesReachTheirTabs() {
        // A plain-text ACTION_SEND to SplashActivity must end with the text in the memo field and
        // the text tab selected.
        val text = Intent(Intent.ACTION_SEND).setClass(app, SplashActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "read later")
        val home = homeOfEmailUser(intent = text)
        idleUntil("the shared text") { home.typed() == "read later" }
        assertEquals(HomeTabBar.HomeTab.TEXT_MEMO.position, home.findViewById<ViewPager>(R.id.viewPager).currentItem)
        home.finish()

        // The CREATE_NOTE action with EXTRA_TEXT and no type fills the text tab the same way.
        val note = Intent("com.google.android.gms.actions.CREATE_NOTE").setClass(app, SplashActivity::class.java)
            .putExtra(Intent.EXTRA_TEXT, "note to self")
        val noted = open(note)
        idleUntil("the note") { noted.typed() == "note to self" }
        noted.finish()

        // An image/png share with a file URI must switch the pager to the photo tab.
        val image = File(folder, "shared.png").apply { writeBytes(PNG) }
        val photo = Intent(Intent.ACTION_SEND).setClass(app, SplashActivity::class.java)
            .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
        val photos = open(photo)
        idleUntil("the photo tab") { photos.findViewById<ViewPager>(R.id.viewPager).currentItem == HomeTabBar.HomeTab.SEND_PHOTO.position }
    }

    // --- the rules these rest on ---

    @Test
    fun quotaUsesTheFreeMemosFirstAndStopsAtTheDailyLimit() {
        // With limit 10, used 9 and free 0, one memo is left; after deduct, the quota is over the
        // limit.
        assertFalse(UserQuota(limit = 10, used = 9, free = 0).isOverLimit())
        assertTrue(UserQuota(limit = 10, used = 9, free = 0).deduct().isOverLimit())
        // deduct spends a free memo first: free goes from 2 to 1 and used stays 0.
        assertEquals(UserQuota(10, 0, 1), UserQuota(10, 0, 2).deduct())
        // The free memo adds to the daily ones: 10 unused plus 1 free gives 11.
        assertEquals(11, UserQuota(10, 0, 1).memosLeft)
        // The undefined quota counts as over the limit, which is why open waits for the quota to
        // change.
        assertTrue(UserQuota.undefinedQuota.isOverLimit())
    }

    @Test
    fun theQuotaStateMaySetTheButtonsSectionBeforeItsViewExists() {
        // a quota change can reach the section the home has just added, before the section's view is created
        NoRecipientsButtonsSectionFragment().apply { buttonsActive = false; buttonsEnabled = false }
    }

    /**
     * ANN is the user signed in by homeOfEmailUser by default; BOB is the recipient added in the
     * recipient test.
     */
    companion object {
        const val ANN = "ann@example.com"
        const val BOB = "bob@example.com"

        /** A 1x1 PNG. */
        val PNG: ByteArray = java.util.Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
    }
}
