/*
 * Backs the settings screen by building toggle, drop-down and exclusive-feature models from stored
 * preferences and writing the user's edited models back into those same preferences. Each model is
 * keyed by a string resource id, so a getter and its matching save method must use the same id for
 * a setting to round-trip. saveSettings applies drop-downs, then toggles, then exclusive features,
 * and then asks the preferences repository to send mobile preferences, all in that fixed order.
 * The class also handles sign-out, reports whether any recipient is marked main, and records share
 * and option-click analytics.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.ui.livedata.StatefulLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.SettingsOptionAction
import nl.zalnefen.voicemail.billing.PurchaseManager
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager
import nl.zalnefen.voicemail.data.model.exclusive.ExclusiveFeature
import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.data.model.options.LaunchOption
import nl.zalnefen.voicemail.data.model.options.Option
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository
import org.apache.http.util.TextUtils
import timber.log.Timber

class SettingsFragmentViewModel @Inject constructor(
    private val authManager: AuthManager,
    private val preferences: Preferences,
    val purchaseManager: PurchaseManager,
    private val preferencesRepository: PreferencesRepository,
    private val wearableManager: WearableManager,
    private val googleCalendarManager: GoogleCalendarManager,
    private val googleLoginViewModel: GoogleLoginViewModel,
    private val recipientRemoteFirebaseRepo: RecipientRemoteFirebaseRepo,
    private val firebaseEventTracker: FirebaseEventTracker,
    private val analyticsPreferences: AnalyticsPreferences
) : MvvmViewModel() {

    /**
     * Custom getter, so every read goes to preferences and nothing is cached in this view model.
     */
    val areOptionsExpanded: BooleanProperty get() = preferences.areOptionsExpanded

    val updateEmail = MutableLiveData<Boolean>()
    val recipients = StatefulLiveData<Pair<Recipient, List<Recipient>>, Throwable>()
    /**
     * Filled only by getCalendarAccounts, which posts a single calendar drop-down built from the
     * accounts found on the device.
     */
    val calendarAccounts = MutableLiveData<DropDownOption>()

    /**
     * Mutable backing field written by requestHasPrimaryRecipient; observers only see the
     * read-only hasPrimaryRecipient.
     */
    private val _hasPrimaryRecipient = MutableLiveData<Boolean>()
    val hasPrimaryRecipient: LiveData<Boolean> = _hasPrimaryRecipient

    /**
     * Lists the calendar account names, seeds the stored choice when it is blank, then posts the
     * drop-down. postValue lets this run off the main thread.
     */
    fun getCalendarAccounts(context: Context) {
        val accountNames = googleCalendarManager.findAllCalendarsAccountNames(context)
        if (TextUtils.isBlank(preferences.calendarAccountOption)) {
            // lastIndex >= 0 means the list is non-empty. With ["a@x", "b@x"] and a blank
            // preference, "a@x" is stored. With no accounts, an empty string is stored.
            preferences.calendarAccountOption = (if (accountNames.lastIndex >= 0) accountNames[0] else "")
        }

        val calendarDropDownOption = getCalendarDropDownOption(accountNames)

        calendarAccounts.postValue(calendarDropDownOption)
    }

    private fun getCalendarDropDownOption(accountNames: List<String>): DropDownOption {
        // indexOf gives -1 when the stored name is not among the found accounts, for example an
        // account that was removed or an empty list, so selectedOption can be -1.
        val accountIndex = accountNames.indexOf(preferences.calendarAccountOption)
        return DropDownOption(
            name = R.string.calendar_option_label,
            selectedOption = accountIndex,
            showDisabledOptions = true,
            options = accountNames
        )
    }

    /**
     * Returns eight toggles read from preferences. For an anonymous user, entries whose
     * description is in anonymousOptions are removed. Only the Wi-Fi and subject-preview ids match
     * entries here, so six toggles remain.
     */
    fun getOptions(isAnonymous: Boolean): List<Option> {
        val anonymousOptions = listOf(
            R.string.settings_only_use_wifi,
            R.string.settings_subject_line_preview,
            R.string.photo_memo_mail_option_name
        )
        val options = mutableListOf(
            Option(R.string.settings_auto_start_recording, preferences.autoStart.value),
            Option(R.string.settings_only_use_wifi, preferences.sendOverWifiOnly.value),
            Option(R.string.settings_fullscreen_typing, preferences.fullscreenTyping.value),
            Option(R.string.settings_subject_line_preview, preferences.previewSubject),
            Option(R.string.settings_music_during_recordings, preferences.turnMusicOff),
            Option(R.string.settings_bluetooth_microphone, preferences.useBluetoothMic.value),
            Option(R.string.settings_vibrations, preferences.enableVibrations.value),
            Option(R.string.settings_filter_profanities, preferences.filterProfanities.value)
        )

        // When isAnonymous is false the predicate is always true and every toggle is kept.
        return options.filter { !(isAnonymous && anonymousOptions.contains(it.description)) }
    }

    /**
     * Returns six drop-downs, and selectedOption is an index into each options list. For an
     * anonymous user the send-memo drop-down is filtered out by name, which leaves five.
     */
    fun getDropDownOptions(context: Context, isAnonymous: Boolean): List<DropDownOption> {
        val anonymousOptions = listOf(
            R.string.send_memo_option_label
        )
        val options = mutableListOf(
            DropDownOption(
                name = R.string.default_launch_screen,
                selectedOption = if (preferences.shouldSaveLastTabIndex.value) LaunchOption.LAST_USED.index else preferences.lastUsedTabIndex,
                showDisabledOptions = true,
                options = listOf(
                    context.getString(R.string.tab_voice_memo),
                    context.getString(R.string.tab_voice_to_text),
                    context.getString(R.string.tab_text_memo),
                    context.getString(R.string.tab_send_photo),
                    context.getString(R.string.last_used)
                )
            ),
            DropDownOption(
                name = R.string.photo_memo_mail_option_name,
                selectedOption = preferences.photoMemoMailOption,
                showDisabledOptions = true,
                options = listOf(
                    context.getString(R.string.photo_memo_mail_option_1),
                    context.getString(R.string.photo_memo_mail_option_2),
                    context.getString(R.string.photo_memo_mail_option_3),
                    context.getString(R.string.photo_memo_mail_option_4),
                    context.getString(R.string.photo_memo_mail_option_5)
                )
            ),
            DropDownOption(
                name = R.string.voice_memo_option_label,
                selectedOption = preferences.voiceMemoOption,
                showDisabledOptions = true,
                options = listOf(
                    context.getString(R.string.voice_memo_option_choice_1),
                    context.getString(R.string.voice_memo_option_choice_2),
                    context.getString(R.string.voice_memo_option_choice_3)
                )
            ),
            DropDownOption(
                name = R.string.send_memo_option_label,
                selectedOption = preferences.sendMemoOption.value,
                showDisabledOptions = true,
                options = listOf(
                    context.getString(R.string.send_memo_option_choice_1),
                    context.getString(R.string.send_memo_option_choice_2),
                    context.getString(R.string.send_memo_option_choice_3)
                )
            ),
            DropDownOption(
                name = R.string.save_memo_option_label,
                selectedOption = preferences.saveMemoOption.value,
                showDisabledOptions = true,
                options = listOf(
                    context.getString(R.string.save_memo_option_choice_1),
                    context.getString(R.string.save_memo_option_choice_2),
                    context.getString(R.string.save_memo_option_choice_3)
                )
            ),
            DropDownOption(
                name = R.string.reminder_option_label,
                selectedOption = preferences.reminderOption.value,
                showDisabledOptions = true,
                options = listOf(
                    context.getString(R.string.reminder_option_choice_1),
                    context.getString(R.string.reminder_option_choice_2),
                    context.getString(R.string.reminder_option_choice_3)
                )
            )
        )

        return options.filter { !(isAnonymous && anonymousOptions.contains(it.name)) }
    }

    /**
     * Returns one feature, auto-send voice. It is unlocked only when the isVoNoPro preference is
     * true, and its selection is the stored autoSendVoice index.
     */
    fun getExclusiveFeatures(context: Context): List<ExclusiveFeature> {
        val isPro = preferences.isVoNoPro
        return mutableListOf(
            ExclusiveFeature(
                name = R.string.auto_send_voice_name,
                selectedOption = preferences.autoSendVoice,
                unlocked = isPro.value,
                options = listOf(
                    context.getString(R.string.exclusive_feature_disabled),
                    context.getString(R.string.auto_send_voice_option_1),
                    context.getString(R.string.auto_send_voice_option_2),
                    context.getString(R.string.auto_send_voice_option_3)
                )
            )
        )
    }

    /**
     * The three lists are usually the models from the getters above after the user has edited
     * them. Entries with ids that no save method knows are ignored.
     */
    fun saveSettings(
        dropDownOptions: List<DropDownOption>,
        options: List<Option>,
        exclusiveFeatures: List<ExclusiveFeature>
    ) {
        // The save helpers do their writes as soon as they are called, while this chain is being
        // built, on the caller's thread. Each one returns an already completed Completable, so the
        // subscription on io only runs that empty chain. The disposable is added to the base view
        // model's disposables.
        disposables.add(
            saveDropDownOptions(dropDownOptions)
                .andThen(saveOptions(options))
                .andThen(saveExclusiveFeatures(exclusiveFeatures))
                .andThen(sendMobilePreferences())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    /**
     * The repository call runs at once, when this method is invoked during chain assembly, and not
     * when the returned Completable is subscribed.
     */
    private fun sendMobilePreferences(): Completable {
        preferencesRepository.sendMobilePreferences()

        return Completable.complete()
    }

    /**
     * Matches each toggle by its description id and writes isEnabled to the preference of the same
     * name. Some preferences are assigned through .value properties and others directly.
     */
    private fun saveOptions(options: List<Option>): Completable {
        options.forEach {
            when (it.description) {
                R.string.settings_auto_start_recording -> preferences.autoStart.value = it.isEnabled
                R.string.settings_only_use_wifi -> preferences.sendOverWifiOnly.value = it.isEnabled
                R.string.settings_fullscreen_typing -> preferences.fullscreenTyping.value = it.isEnabled
                R.string.settings_subject_line_preview -> preferences.previewSubject = it.isEnabled
                R.string.settings_music_during_recordings -> preferences.turnMusicOff = it.isEnabled
                R.string.settings_bluetooth_microphone -> preferences.useBluetoothMic.value = it.isEnabled
                R.string.settings_vibrations -> preferences.enableVibrations.value = it.isEnabled
                R.string.settings_filter_profanities -> preferences.filterProfanities.value = it.isEnabled
            }
        }

        return Completable.complete()
    }

    /**
     * Matches by name id. Besides the ids getDropDownOptions produces, this also handles the
     * save-button-position id and the calendar id, which comes from getCalendarDropDownOption.
     */
    private fun saveDropDownOptions(dropDownOptions: List<DropDownOption>): Completable {
        dropDownOptions.forEach {
            when (it.name) {
                R.string.photo_memo_mail_option_name -> preferences.photoMemoMailOption = it.selectedOption
                R.string.voice_memo_option_label -> preferences.voiceMemoOption = it.selectedOption
                R.string.send_memo_option_label -> preferences.sendMemoOption.value = it.selectedOption
                R.string.save_memo_option_label -> preferences.saveMemoOption.value = it.selectedOption
                R.string.default_launch_screen -> {
                    val selectedOption = it.selectedOption
                    // Any of the four tab indices is stored as the fixed launch tab and turns the
                    // last-used flag off. Any other index, such as LAST_USED, only sets the flag
                    // and leaves lastUsedTabIndex unchanged.
                    if (selectedOption == LaunchOption.VTT.index || selectedOption == LaunchOption.VOICE.index
                        || selectedOption == LaunchOption.TEXT.index || selectedOption == LaunchOption.PHOTO.index
                    ) {
                        preferences.lastUsedTabIndex = it.selectedOption
                        preferences.shouldSaveLastTabIndex.value = false
                    } else {
                        preferences.shouldSaveLastTabIndex.value = true
                    }
                }
                R.string.reminder_option_label -> preferences.reminderOption.value = it.selectedOption
                R.string.save_button_position_option_label -> preferences.saveButtonPositionOption.value = it.selectedOption
                // The calendar preference stores the account name, not its index.
                // selectedOptionValue is converted with toString before it is saved.
                R.string.calendar_option_label -> preferences.calendarAccountOption = it.selectedOptionValue.toString()
            }
        }

        return Completable.complete()
    }

    /**
     * Only the auto-send voice id is recognised; other features are skipped.
     */
    private fun saveExclusiveFeatures(exclusiveFeatures: List<ExclusiveFeature>): Completable {
        exclusiveFeatures.forEach {
            when (it.name) {
                R.string.auto_send_voice_name -> preferences.autoSendVoice = it.selectedOption
            }
        }

        return Completable.complete()
    }

    /**
     * Local preferences are cleared first, and the WELCOME state is set after the clear so the
     * clear cannot remove it. The wearable is sent the not-logged-in path, and then Google logout
     * and the auth manager sign-out follow. The empty handler ignores the sign-out result.
     */
    fun signOut() {
        preferences.clearPreferences()
        wearableManager.sendMessage("/auth-not-logged-in")
        preferences.setCurrentAuthenticationState(AuthenticationState.WELCOME)
        googleLoginViewModel.logout()

        observe(authManager.signOut()) {}
    }

    /**
     * Posts true when at least one recipient has main == true. A null main counts as false, and an
     * empty list posts false. Each emission from the observed stream posts a new value. Errors are
     * only logged, so hasPrimaryRecipient keeps its last value.
     */
    fun requestHasPrimaryRecipient() {
        observe(
            recipientRemoteFirebaseRepo.observeRecipients(),
            onNext = { recipients ->
                _hasPrimaryRecipient.postValue(recipients.any { recipient -> recipient.main == true })
            },
            onError = { Timber.e(it) }
        )
    }

    fun logExternalShare() {
        // Both counters go up by one per share, for example from 3 to 4. The analytics event is
        // logged after the local counts have been updated.
        analyticsPreferences.invitationSharesCount.value = (analyticsPreferences.invitationSharesCount.value + 1)
        analyticsPreferences.totalShares.value = (analyticsPreferences.totalShares.value + 1)
        firebaseEventTracker.logExternalShareEvent()
    }

    /**
     * Passes the clicked action straight to the event tracker, with no local state kept.
     */
    fun logOnSettingsOptionActionClicked(action: SettingsOptionAction) {
        firebaseEventTracker.logSettingsOptionActionClickedEvent(action)
    }
}
