/*
 * Persists the app's user settings, one-off flags and counters in a single SharedPreferences
 * store, each under a string key from the companion object. Two access styles sit side by side.
 * Plain Kotlin properties read or write the store on every access. Property objects built by
 * booleanProperty, intProperty and stringProperty from the LiveSharedPreferences base are read and
 * set through their value. Enum choices are stored as Int, either as an enum ordinal or as an
 * enum's index field, and are mapped back from the same number. Writes use apply(), so later reads
 * see the new value at once while the disk write happens in the background.
 */
package nl.zalnefen.voicemail.data.preferences

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.preferences.property.booleanProperty
import nl.zalnefen.android.base.preferences.property.IntProperty
import nl.zalnefen.android.base.preferences.property.intProperty
import nl.zalnefen.android.base.preferences.property.StringProperty
import nl.zalnefen.android.base.preferences.property.stringProperty
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.data.model.exclusive.AutoSendVoice
import nl.zalnefen.voicemail.data.model.options.PhotoMemoMailOption
import nl.zalnefen.voicemail.data.model.options.PhotoMemoSize
import nl.zalnefen.voicemail.data.model.options.ReminderOption
import nl.zalnefen.voicemail.data.model.options.SaveButtonPositionOption
import nl.zalnefen.voicemail.data.model.options.SaveMemoOption
import nl.zalnefen.voicemail.data.model.options.SendMemoOption
import nl.zalnefen.voicemail.data.model.options.VoiceMemoOption
import nl.zalnefen.voicemail.data.properties.QuotaProperty
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import timber.log.Timber

/**
 * The hand-written accessors in this class all go through this public field, which is the same
 * instance handed to the LiveSharedPreferences base constructor.
 */
class Preferences(val sharedPreferences: SharedPreferences) : LiveSharedPreferences(sharedPreferences) {

    /**
     * Reads true until something stores false, because the key is absent on a fresh install and
     * the getter falls back to true.
     */
    var firstLaunch: Boolean
        get() = sharedPreferences.getBoolean(KEY_APP_FIRST_LAUNCH, true)
        set(firstLaunch) {
            sharedPreferences.edit().putBoolean(KEY_APP_FIRST_LAUNCH, firstLaunch).apply()
        }


    /**
     * Returns -1 when no version code has ever been stored, so a caller comparing against the
     * current code can tell "never stored" apart from an earlier stored version.
     */
    var lastUsedVersionCode: Int
        get() = sharedPreferences.getInt(KEY_LAST_USED_VERSION_CODE, -1)
        set(versionCode) {
            sharedPreferences.edit().putInt(KEY_LAST_USED_VERSION_CODE, versionCode).apply()
        }

    var didShowAudioPermissionExplanation: BooleanProperty =
        booleanProperty(
            KEY_DID_SHOW_AUDIO_PERMISSION_EXPLANATION
        )

    var didShowFilesPermissionExplanation: BooleanProperty =
        booleanProperty(
            KEY_DID_SHOW_FILES_PERMISSION_EXPLANATION
        )

    /**
     * Holds a Long timestamp; the getter returns 0 when nothing has been stored yet.
     */
    var termsAccepted: Long
        get() = sharedPreferences.getLong(KEY_TERMS_ACCEPTED, 0)
        set(timeStamp) {
            sharedPreferences.edit().putLong(KEY_TERMS_ACCEPTED, timeStamp).apply()
        }

    /**
     * The default comes from the companion constant SHOULD_SHOW_TAB_SWITCH_DIALOG_DEFAULT, which
     * is true.
     */
    var shouldShowTabSwitchDialog: BooleanProperty =
        booleanProperty(
            KEY_SHOULD_SHOW_TAB_SWITCH_DIALOG,
            SHOULD_SHOW_TAB_SWITCH_DIALOG_DEFAULT
        )

    var shouldShowDeleteDialog: BooleanProperty =
        booleanProperty(KEY_SHOULD_SHOW_DELETE_DIALOG, true)

    /**
     * Defaults to true when unset; the setter stores its argument under KEY_SUBJECT_LINE_PREVIEW.
     */
    var previewSubject: Boolean
        get() = sharedPreferences.getBoolean(KEY_SUBJECT_LINE_PREVIEW, true)
        set(fullscreenTypingEnabled) {
            sharedPreferences.edit().putBoolean(KEY_SUBJECT_LINE_PREVIEW, fullscreenTypingEnabled)
                .apply()
        }

    var turnMusicOff: Boolean
        get() = sharedPreferences.getBoolean(KEY_MUSIC_SWITCH, true)
        set(turnMusicOff) {
            sharedPreferences.edit().putBoolean(KEY_MUSIC_SWITCH, turnMusicOff).apply()
        }

    /**
     * Kept private and exposed only through isDeletingAccount(); its key is one of those removed
     * by clearPreferences.
     */
    private val deletingAccount: StringProperty =
        stringProperty(KEY_IS_DELETING_ACCOUNT, "")

    /**
     * Returns the StringProperty object itself rather than a Boolean, so callers read or set its
     * value directly.
     */
    fun isDeletingAccount() = deletingAccount


    /**
     * The getter returns null when no email is stored. In SharedPreferences, putting a null String
     * removes the key, so assigning null clears the value.
     */
    var registrationEmail: String?
        get() = sharedPreferences.getString(KEY_REGISTRATION_EMAIL, null)
        set(email) {
            sharedPreferences.edit().putString(KEY_REGISTRATION_EMAIL, email).apply()
        }

    /**
     * Written by this setter and by setLastUsedTabPosition; reads 0 when nothing is stored.
     */
    var lastUsedTabIndex: Int
        get() = sharedPreferences.getInt(KEY_LAST_USED_TAB_INDEX, 0)
        set(lastUsedTabIndex) {
            sharedPreferences.edit().putInt(KEY_LAST_USED_TAB_INDEX, lastUsedTabIndex).apply()
        }

    var useBluetoothMic: BooleanProperty =
        booleanProperty(KEY_BLUETOOTH_MIC, true)

    var fullscreenTyping: BooleanProperty =
        booleanProperty(KEY_FULLSCREEN_TYPING)

    var sendOverWifiOnly: BooleanProperty =
        booleanProperty(KEY_SEND_OVER_WIFI_ONLY)

    var dontShowSaveMemoOptionDialog: BooleanProperty =
        booleanProperty(KEY_DONT_SHOW_SAVE_MEMO_OPTION_DIALOG, false)

    /**
     * Acts as the gate checked by setLastUsedTabPosition. It defaults to true, so the tab index is
     * remembered unless a caller turns this off.
     */
    var shouldSaveLastTabIndex: BooleanProperty =
        booleanProperty(KEY_SHOULD_LAUNCH_DEFAULT_SCREEN, true)

    var autoStart: BooleanProperty = booleanProperty(KEY_AUTO_START, true)

    var filterProfanities: BooleanProperty = booleanProperty(
        KEY_FILTER_PROFANITIES,
        false
    )

    var areOptionsExpanded: BooleanProperty =
        booleanProperty(KEY_OPTIONS_EXPANDED, true)

    var assigningCalendarAccount: BooleanProperty =
        booleanProperty(KEY_ASSIGNING_CALENDAR_ACCOUNT, false)

    var missingGoogleAgenda: BooleanProperty =
        booleanProperty(KEY_MISSING_GOOGLE_AGENDA, false)

    /**
     * Stored as a language tag string; "en-GB" is returned until another tag is saved.
     */
    var preferredLanguage: StringProperty =
        stringProperty(KEY_PREFERRED_LANGUAGE, "en-GB")

    /**
     * Saves the tab only while shouldSaveLastTabIndex is on. With it off,
     * setLastUsedTabPosition(2) writes nothing, and lastUsedTabIndex keeps its earlier value (0 if
     * it was never stored).
     */
    fun setLastUsedTabPosition(currentItem: Int) {
        if (shouldSaveLastTabIndex.value) {
            Timber.d("setLastUsedTabPosition($currentItem)")
            lastUsedTabIndex = currentItem
        }
    }

    var showClearTextDialog: BooleanProperty =
        booleanProperty(KEY_SHOULD_SHOW_CLEAR_TEXT_DIALOG, true)

    var acceptTermsOnMigration: BooleanProperty =
        booleanProperty(KEY_ACCEPT_TERMS_ON_MIGRATION)

    /**
     * Defaults to true and is among the keys clearPreferences removes, so it reads true again
     * after a clear.
     */
    var shouldAddFreeWelcomeQuotas: BooleanProperty =
        booleanProperty(KEY_SHOULD_ADD_FREE_WELCOME_QUOTAS, true)

    var invitedCount: IntProperty =
        intProperty(KEY_PRO_COUNTER)

    val isVoNoPro: BooleanProperty = booleanProperty(KEY_VONO_PRO)

    /**
     * Stores the index field of an AutoSendVoice constant, not its ordinal. DISABLED.index is
     * returned when unset, and resetExclusiveFeatures writes that same value back.
     */
    var autoSendVoice: Int
        get() = sharedPreferences.getInt(
            KEY_AUTO_SEND_VOICE_PREFERENCE,
            AutoSendVoice.DISABLED.index
        )
        set(selectedOption) {
            sharedPreferences.edit().putInt(KEY_AUTO_SEND_VOICE_PREFERENCE, selectedOption).apply()
        }

    /**
     * Like the option properties after it, this keeps an enum's index with a fixed default. The
     * index must keep naming the same option, or values saved earlier will point at a different
     * choice.
     */
    var saveMemoOption: IntProperty =
        intProperty(
            KEY_SAVE_MEMO_OPTION_PREFERENCE,
            SaveMemoOption.CLOSE_APP.index
        )

    var reminderOption: IntProperty =
        intProperty(
            KEY_REMINDER_OPTION_PREFERENCE,
            ReminderOption.CLOSE_APP.index
        )

    var sendMemoOption: IntProperty =
        intProperty(
            KEY_SEND_MEMO_OPTION_PREFERENCE,
            SendMemoOption.CLOSE_APP.index
        )

    var saveButtonPositionOption: IntProperty =
        intProperty(
            KEY_SAVE_BUTTON_POSITION_OPTION_PREFERENCE,
            SaveButtonPositionOption.BOTTOM.index
        )

    /**
     * Stores a VoiceMemoOption index and reads LINK_ONLY.index until another is saved.
     */
    var voiceMemoOption: Int
        get() = sharedPreferences.getInt(
            KEY_VOICE_MEMO_OPTION_PREFERENCE,
            VoiceMemoOption.LINK_ONLY.index
        )
        set(selectedOption) {
            sharedPreferences.edit().putInt(KEY_VOICE_MEMO_OPTION_PREFERENCE, selectedOption)
                .apply()
        }

    /**
     * Stores a PhotoMemoMailOption index with LINK.index as the fallback.
     */
    var photoMemoMailOption: Int
        get() = sharedPreferences.getInt(
            KEY_PHOTO_MEMO_MAIL_OPTION_PREFERENCE,
            PhotoMemoMailOption.LINK.index
        )
        set(selectedOption) {
            sharedPreferences.edit().putInt(KEY_PHOTO_MEMO_MAIL_OPTION_PREFERENCE, selectedOption)
                .apply()
        }

    /**
     * Stores a PhotoMemoSize index and reads HIGH.index when unset.
     */
    var photoMemoSize: Int
        get() = sharedPreferences.getInt(KEY_PHOTO_MEMO_SIZE, PhotoMemoSize.HIGH.index)
        set(value) {
            sharedPreferences.edit().putInt(KEY_PHOTO_MEMO_SIZE, value).apply()
        }

    var keyboardOpenHeight: IntProperty =
        intProperty(KEY_KEYBOARD_OPEN_HEIGHT, 0)
    /**
     * getString is declared to return a nullable String, so the elvis operator keeps this getter
     * non-null; an unset key reads as an empty string.
     */
    var calendarAccountOption: String
        get() {
            return sharedPreferences.getString(KEY_CALENDAR_ACCOUNT_OPTION_PREFERENCE, "") ?: ""
        }
        set(selectedOption) {
            sharedPreferences.edit()
                .putString(KEY_CALENDAR_ACCOUNT_OPTION_PREFERENCE, selectedOption).apply()
        }

    var dontShowChoppingAudioInfoDialog: BooleanProperty =
        booleanProperty(KEY_CHOPPING_AUDIO_INFO_DIALOG)

    var useFakeVoiceRecognizer: BooleanProperty =
        booleanProperty(KEY_USE_FAKE_VOICE_RECOGNIZER)

    /**
     * Returns 100 until another period is stored.
     */
    var fakeVoiceRecognizerPeriod: Long
        get() = sharedPreferences.getLong(KEY_FAKE_VOICE_RECOGNIZER_PERIOD, 100)
        set(value) {
            sharedPreferences.edit().putLong(KEY_FAKE_VOICE_RECOGNIZER_PERIOD, value).apply()
        }

    var enableVibrations: BooleanProperty =
        booleanProperty(KEY_VIBRATIONS_PREFERENCE, true)


    var migratedAuthenticationState1: BooleanProperty =
        booleanProperty(KEY_AUTHENTICATION_STATE_MIGRATION_1)


    /**
     * Reads the same key as getCurrentAuthenticationState, but falls back to -1 instead of
     * WELCOME's ordinal. A caller can therefore see whether any state has been written at all.
     */
    val oldAuthenticationStatePosition: Int
        get() = sharedPreferences.getInt(KEY_AUTHENTICATION_STATE, -1)

    /**
     * Maps the stored ordinal back to a constant by indexing values(), yielding WELCOME when
     * nothing is stored. For example, a stored 2 returns the third declared constant. Reordering
     * or removing AuthenticationState constants therefore changes what saved values mean, and a
     * number outside the array's range throws ArrayIndexOutOfBoundsException.
     */
    fun getCurrentAuthenticationState(): AuthenticationState {
            val position = sharedPreferences.getInt(
                KEY_AUTHENTICATION_STATE,
                AuthenticationState.WELCOME.ordinal
            )
            return AuthenticationState.values()[position]
        }

    /**
     * Writes value.ordinal, the form getCurrentAuthenticationState indexes with.
     */
    fun setCurrentAuthenticationState(value: AuthenticationState) {
            sharedPreferences.edit().putInt(KEY_AUTHENTICATION_STATE, value.ordinal).apply()
        }

    /**
     * Forces auto-send back to DISABLED. It skips the write when the value is already disabled, so
     * no needless edit is queued.
     */
    fun resetExclusiveFeatures() {
        if (autoSendVoice != AutoSendVoice.DISABLED.index) {
            autoSendVoice = AutoSendVoice.DISABLED.index
        }
    }

    /**
     * Removes a fixed set of account-related keys through one editor and applies them together, so
     * readers never see only some of them gone. Afterwards each removed key falls back to its
     * getter's default. For example, the authentication state reads WELCOME, registrationEmail
     * reads null, and the delete-dialog and welcome-quota flags read true. Keys not listed here,
     * such as firstLaunch, termsAccepted or the memo options, keep their values.
     */
    fun clearPreferences() {
        val edit = sharedPreferences.edit()
        edit.remove(KEY_AUTHENTICATION_STATE)
        edit.remove(KEY_REGISTRATION_EMAIL)
        edit.remove(KEY_TRACKED_ONBOARDING_START)
        edit.remove(KEY_IS_DELETING_ACCOUNT)
        edit.remove(KEY_SHOULD_SHOW_DELETE_DIALOG)
        edit.remove(KEY_USER_QUOTA)
        edit.remove(KEY_SHOULD_ADD_FREE_WELCOME_QUOTAS)
        edit.apply()
    }


    /**
     * Uses the same ordinal scheme as the authentication state. It returns EMAIL when nothing is
     * stored, and the stored number must stay within AccountType.values() or the lookup throws.
     */
    fun getAccountType(): AccountType {
            val accountTypePosition =
                sharedPreferences.getInt(KEY_SIGN_IN_OPTION, AccountType.EMAIL.ordinal)
            return AccountType.values()[accountTypePosition]
        }

    /**
     * Stores value.ordinal, matching what getAccountType indexes with.
     */
    fun setAccountType(value: AccountType) {
            sharedPreferences.edit().putInt(KEY_SIGN_IN_OPTION, value.ordinal).apply()
        }

    /**
     * Removed by clearPreferences, so it reads false again after a clear.
     */
    var trackedOnBoardingStart: BooleanProperty =
        booleanProperty(KEY_TRACKED_ONBOARDING_START, false)

    var trackedRegistrationStart: BooleanProperty =
        booleanProperty(KEY_TRACKED_REGISTRATION_START)

    /**
     * Null when nothing is pending; as with registrationEmail, assigning null removes the key.
     */
    var pendingDeepLink: String?
        get() = sharedPreferences.getString(KEY_PENDING_DEEP_LINK, null)
        set(value) {
            sharedPreferences.edit().putString(KEY_PENDING_DEEP_LINK, value).apply()
        }

    var displayInstallWearableAppDialog: BooleanProperty = booleanProperty(
        KEY_DISPLAY_INSTALL_WEARABLE_APP_DIALOG,
        true
    )

    var displaySendMemoPreferenceInfoDialog: BooleanProperty = booleanProperty(
        KEY_DISPLAY_SEND_MEMO_PREFERENCE_INFO_DIALOG,
        true
    )

    /**
     * A plain counter that reads 0 when unset. Callers change it by reading, adjusting and
     * assigning the result back.
     */
    var promotionDialogLaunchCount: Int
        get() = sharedPreferences.getInt(KEY_PRO_PROMOTION_DIALOG_LAUNCH_COUNT, 0)
        set(value) {
            sharedPreferences.edit().putInt(KEY_PRO_PROMOTION_DIALOG_LAUNCH_COUNT, value).apply()
        }

    /**
     * Reads 0 when no version code has been recorded.
     */
    var promotionDialogPreviousVersionCode: Int
        get() = sharedPreferences.getInt(KEY_PRO_PROMOTION_DIALOG_PREVIOUS_SHOWN_VERSION_CODE, 0)
        set(value) {
            sharedPreferences.edit()
                .putInt(KEY_PRO_PROMOTION_DIALOG_PREVIOUS_SHOWN_VERSION_CODE, value).apply()
        }

    var promotionDialogDontShowAgain: BooleanProperty = booleanProperty(
        KEY_PRO_PROMOTION_DIALOG_DONT_SHOW_AGAIN)

    /**
     * Built with this Preferences instance and KEY_USER_QUOTA; clearPreferences removes that same
     * key.
     */
    val quotaProperty = QuotaProperty(this@Preferences, KEY_USER_QUOTA)

    /**
     * Reads the current quota, applies deduct() to it and assigns the result back through
     * quotaProperty, so each call makes one read followed by one write.
     */
    fun increaseSentCount() {
        quotaProperty.value = quotaProperty.value.deduct()
    }

    var lastGrantedSubscriptionSku: String?
        get() = sharedPreferences.getString(KEY_LAST_GRANTED_SUBSCRIPTION_SKU, null)
        set(value) {
            sharedPreferences.edit().putString(KEY_LAST_GRANTED_SUBSCRIPTION_SKU, value).apply()
        }

    /**
     * Reads true until false is stored.
     */
    var displayVoiceToTextExplanation: Boolean
        get() = sharedPreferences.getBoolean(KEY_DISPLAY_VTT_EXPLANATION, true)
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_DISPLAY_VTT_EXPLANATION, value).apply()
        }

    /**
     * Backed by KEY_DISPLAY_VERIFY_MAIN_EMAIL_DIALOG and true when unset. It keeps returning true
     * until setUpdatingPrimaryEmail(false) is called.
     */
    fun isUpdatingPrimaryEmail(): Boolean =
        sharedPreferences.getBoolean(KEY_DISPLAY_VERIFY_MAIN_EMAIL_DIALOG, true)

    /**
     * Writes to the same key that isUpdatingPrimaryEmail reads.
     */
    fun setUpdatingPrimaryEmail(value: Boolean) {
            sharedPreferences.edit().putBoolean(KEY_DISPLAY_VERIFY_MAIN_EMAIL_DIALOG, value).apply()
        }

    /**
     * Reads false until a caller stores true.
     */
    var dontShowAnonymousLoginReminder: Boolean
        get() = sharedPreferences.getBoolean(KEY_DONT_SHOW_ANONYMOUS_LOGIN_REMINDER, false)
        set(value) {
            sharedPreferences.edit().putBoolean(KEY_DONT_SHOW_ANONYMOUS_LOGIN_REMINDER, value)
                .apply()
        }

    /**
     * Reads 0L when no value has been recorded.
     */
    var loginReminderShownForValue: Long
        get() = sharedPreferences.getLong(KEY_LOGIN_REMINDER_SHOWN_FOR_VALUE, 0L)
        set(value) {
            sharedPreferences.edit().putLong(KEY_LOGIN_REMINDER_SHOWN_FOR_VALUE, value).apply()
        }

    var shouldShowSaveBandwidthDialog: BooleanProperty =
        booleanProperty(KEY_SHOULD_SHOW_SAVE_BANDWIDTH_DIALOG, true)

    /**
     * Each string here is the name under which a value lives on disk. Changing a string leaves
     * values saved under the old name unread, and two properties given the same string would read
     * and write the same slot.
     */
    companion object {
        //region Your preference keys
        private const val KEY_MISSING_GOOGLE_AGENDA = "missingGoogleAgenda"
        private const val KEY_ASSIGNING_CALENDAR_ACCOUNT = "assigningCalendarAccount"
        private const val KEY_APP_FIRST_LAUNCH = "appFirstLaunch"
        private const val KEY_DID_SHOW_AUDIO_PERMISSION_EXPLANATION =
            "didShowAudioPermissionExplanation"

        private const val KEY_DID_SHOW_FILES_PERMISSION_EXPLANATION =
            "didShowFilesPermissionExplanation"

        private const val KEY_TERMS_ACCEPTED = "termsAccepted"
        private const val KEY_SHOULD_SHOW_TAB_SWITCH_DIALOG = "shouldShowTabSwitchDialog"
        private const val SHOULD_SHOW_TAB_SWITCH_DIALOG_DEFAULT = true
        private const val KEY_SHOULD_SHOW_DELETE_DIALOG = "shouldShowDeleteDialog"

        private const val KEY_MUSIC_SWITCH = "musicSwitch"
        private const val KEY_SUBJECT_LINE_PREVIEW = "sujectLinePreview"
        private const val KEY_FULLSCREEN_TYPING = "fullscreenTyping"
        private const val KEY_REGISTRATION_EMAIL = "registrationEmail"
        private const val KEY_IS_DELETING_ACCOUNT = "isDeletingAccount"
        private const val KEY_AUTHENTICATION_STATE = "authenticationState"
        private const val KEY_LAST_USED_TAB_INDEX = "lastUsedTabIndex"
        private const val KEY_LAST_USED_VERSION_CODE_VTT_EXPLANATION = "lastUsedVersionCodeVTT"
        private const val KEY_OPTIONS_EXPANDED = "optionsExpanded"
        private const val KEY_LAST_USED_VERSION_CODE = "lastUsedVersionCode"
        private const val KEY_AUTO_SEND_VOICE_PREFERENCE = "autoSendVoicePreference"
        private const val KEY_VOICE_MEMO_OPTION_PREFERENCE = "voiceMemoOptionPreference"
        private const val KEY_PHOTO_MEMO_MAIL_OPTION_PREFERENCE = "photoMemoMailOption"
        private const val KEY_PHOTO_MEMO_SIZE = "photoMemoSize"
        private const val KEY_SAVE_MEMO_OPTION_PREFERENCE = "saveMemoOptionPreference"
        private const val KEY_DATE_UNTIL_MEMO_RESET = "dateUntilMemoTrackerReset"
        private const val KEY_VIBRATIONS_PREFERENCE = "vibrationsPreference"
        private const val KEY_REMINDER_OPTION_PREFERENCE = "reminderOptionPreference"
        private const val KEY_SEND_MEMO_OPTION_PREFERENCE = "sendMemoOptionPreference"
        private const val KEY_SAVE_BUTTON_POSITION_OPTION_PREFERENCE =
            "saveButtonPositionOptionPreference"
        private const val KEY_BLUETOOTH_MIC = "bluetoothMic"
        private const val KEY_SEND_OVER_WIFI_ONLY = "sendOverWifiOnly"
        private const val KEY_DONT_SHOW_SAVE_MEMO_OPTION_DIALOG = "dontShowSaveMemoDialog"
        private const val KEY_SHOULD_LAUNCH_DEFAULT_SCREEN = "shouldUseLastTabIndex"
        private const val KEY_AUTO_START = "autoStart"
        private const val KEY_FILTER_PROFANITIES = "filterProfanities"
        private const val KEY_PREFERRED_LANGUAGE = "preferredLanguage"
        private const val KEY_TOTAL_MEMOS_CREATED = "totalMemosCreated"
        private const val MEMO_SEND_TRACKER = "memoSendTracker"
        private const val KEY_SHOULD_SHOW_CLEAR_TEXT_DIALOG = "shouldShowClearTextDialog"
        private const val KEY_ACCEPT_TERMS_ON_MIGRATION = "accepttermsonmigration"
        private const val KEY_SHOULD_ADD_FREE_WELCOME_QUOTAS = "shouldAddFreeWelcomQuotas"
        private const val KEY_PRO_COUNTER: String =
            "proCount"
        private const val KEY_VONO_PRO = "isVonoPro"
        private const val KEY_CALENDAR_ACCOUNT_OPTION_PREFERENCE = "calendarAccountOptionPreference"
        private const val KEY_KEYBOARD_OPEN_HEIGHT = "keyboardOpenHeight"
        private const val KEY_CHOPPING_AUDIO_INFO_DIALOG = "choppingAudioFileInfoDialog"
        private const val KEY_USE_FAKE_VOICE_RECOGNIZER = "useFakeVoiceRecognizer"
        private const val KEY_FAKE_VOICE_RECOGNIZER_PERIOD = "fakeVoiceRecognizerPeriod"
        private const val KEY_AUTHENTICATION_STATE_MIGRATION_1 = "authenticationStateMigration1"
        private const val KEY_SIGN_IN_OPTION = "signInOption"
        private const val KEY_TRACKED_ONBOARDING_START = "trackedOnBoardingStart"
        private const val KEY_TRACKED_REGISTRATION_START = "trackedRegistrationStart"
        private const val KEY_PENDING_DEEP_LINK = "pendingDeepLink"
        private const val KEY_DISPLAY_INSTALL_WEARABLE_APP_DIALOG =
            "displayInstallWearableAppDialog"
        private const val KEY_DISPLAY_SAVED_MEMO_PREFERENCE_INFO_DIALOG =
            "displaySavedMemoPreferenceInfoDialog"
        private const val KEY_DISPLAY_SEND_MEMO_PREFERENCE_INFO_DIALOG =
            "displaySendMemoPreferenceInfoDialog"
        private const val KEY_PRO_PROMOTION_DIALOG_LAUNCH_COUNT = "proPromotionDialogLaunchCount"
        private const val KEY_PRO_PROMOTION_DIALOG_PREVIOUS_SHOWN_VERSION_CODE =
            "proPromotionDialogPreviousShownVersionCode"
        private const val KEY_PRO_PROMOTION_DIALOG_DONT_SHOW_AGAIN =
            "proPromotionDialogDontShowAgain"
        private const val KEY_USER_QUOTA = "userQuota"
        private const val KEY_LAST_GRANTED_SUBSCRIPTION_SKU = "lastGrantedSubscriptionSku"
        private const val KEY_DISPLAY_VTT_EXPLANATION = "displayVoiceToTextExplanation"
        private const val KEY_DISPLAY_VERIFY_MAIN_EMAIL_DIALOG = "displayVerifyMainEmailDialog"
        private const val KEY_DONT_SHOW_ANONYMOUS_LOGIN_REMINDER =
            "dontShowAnonymousLoginReminder"
        private const val KEY_LOGIN_REMINDER_SHOWN_FOR_VALUE = "loginReminderShownForValue"
        private const val KEY_SHOULD_SHOW_SAVE_BANDWIDTH_DIALOG = "savebandwidthDialog"
        //endregion

        const val NAME = "preferences"
    }
}
