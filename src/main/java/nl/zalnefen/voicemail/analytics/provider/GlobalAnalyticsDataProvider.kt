/*
 * Builds one LiveData of GlobalAnalyticsData from preference flags, memo counters, the quota,
 * verified recipients from the Room DAO and the signed-in user. Sources are chained pairwise with
 * combineWith into nested pairs, which map unpacks to build the record. The four memo counters are
 * summed in their own combined LiveData before joining the main chain. Email status and days of
 * use are not sources: they read auth state and the clock inside map, so they are recomputed only
 * when one of the combined sources emits.
 */
package nl.zalnefen.voicemail.analytics.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData

import com.google.firebase.auth.FirebaseAuth

import io.reactivex.BackpressureStrategy

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import nl.zalnefen.voicemail.analytics.data.global.EmailStatus
import nl.zalnefen.voicemail.analytics.data.global.GlobalAnalyticsData
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.data.room.dao.RecipientDao
import nl.zalnefen.voicemail.data.room.entity.RecipientEntity
import nl.zalnefen.voicemail.extensions.asString
import nl.zalnefen.voicemail.utils.LiveDataUtils.combineWith

class GlobalAnalyticsDataProvider @Inject constructor(
    private val preferences: Preferences,
    private val analyticsPreferences: AnalyticsPreferences,
    private val recipientDao: RecipientDao,
    private val authManager: AuthManager
) {

    /**
     * Built once at construction. The source properties below are getters, so each read calls
     * asLiveData or the DAO again; this initializer's chain is their only reader.
     */
    val globalAnalyticsLiveData: LiveData<GlobalAnalyticsData> = createGlobalAnalyticsLiveData()

    /** LiveData for whether the user has Pro status or not. */
    private val isVoNoProLiveData: LiveData<Boolean>
        get() = preferences.isVoNoPro.asLiveData()

    /** LiveData for whether the user accepted an invitation. */
    private val userAcceptedInvitationLiveData: LiveData<Boolean>
        get() = analyticsPreferences.userAcceptedInvitation.asLiveData()

    /** [LiveData] for the [UserQuota]. */
    private val quotaPropertyLiveData: LiveData<UserQuota>
        get() = preferences.quotaProperty.asLiveData()

    /** LiveData for the current user's verified email addresses. */
    private val verifiedEmailsLiveData: LiveData<List<RecipientEntity>>
        get() = recipientDao.findVerifiedRecipients()
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()

    /** Creates the [LiveData] for [GlobalAnalyticsData]. */
    private fun createGlobalAnalyticsLiveData(): LiveData<GlobalAnalyticsData> = isVoNoProLiveData
        .combineWith(createTotalMemosMadeLiveData()) { a, b -> a to b }
        .combineWith(userAcceptedInvitationLiveData) { a, b -> a to b }
        .combineWith(quotaPropertyLiveData) { a, b -> a to b }
        .combineWith(verifiedEmailsLiveData) { a, b -> a to b }
        .map { (isVoNoProAndTotalMemosAndUserAcceptedInvitationAndQuotaProperty, emails) ->
            val (isVoNoProAndTotalMemosAndUserAcceptedInvitation, quotaProperty) = isVoNoProAndTotalMemosAndUserAcceptedInvitationAndQuotaProperty
            // Destructuring mirrors the combineWith order: pro, memos, invitation, quota, emails
            // nest as ((((pro, memos), invitation), quota), emails), peeled from the outside in.
            val (isVoNoProAndTotalMemos, userAcceptedInvitation) = isVoNoProAndTotalMemosAndUserAcceptedInvitation
            val (isVoNoPro, totalMemos) = isVoNoProAndTotalMemos

            // hasEmptyQuota is true only when the quota is over its limit and the user is not Pro.
            // Boolean fields are sent as strings via asString.
            GlobalAnalyticsData(
                isPro = isVoNoPro.asString(),
                memoCount = totalMemos,
                isInvited = userAcceptedInvitation.asString(),
                hasEmptyQuota = (quotaProperty.isOverLimit() && !isVoNoPro).asString(),
                emailStatus = determineEmailStatus(emails).name,
                daysOfUse = calculateDaysOfUse()
            )
        }

    /** Calculates the total number of memos made. */
    private fun createTotalMemosMadeLiveData(): LiveData<Int> = analyticsPreferences.totalTextMemos
        .asLiveData()
        .combineWith(analyticsPreferences.totalPhotoMemos.asLiveData()) { a, b -> a to b }
        .combineWith(analyticsPreferences.totalVoiceMemos.asLiveData()) { a, b -> a to b }
        .combineWith(analyticsPreferences.totalVttMemos.asLiveData()) { a, b -> a to b }
        .map { (textPhotoAndVoiceMemos, vttMemos) ->
            val (textAndPhotoMemos, voiceMemos) = textPhotoAndVoiceMemos
            // Pairs nest in the order text, photo, voice, vtt, matching the combineWith chain
            // above.
            val (textMemos, photoMemos) = textAndPhotoMemos

            // Example: 3 text, 1 photo, 2 voice and 0 vtt memos give a memoCount of 6.
            textMemos + photoMemos + voiceMemos + vttMemos
        }

    private fun determineEmailStatus(verifiedEmails: List<RecipientEntity>): EmailStatus =
        when {
            // Checked first, so an anonymous user with verified recipients is still reported as
            // ANONYMOUS.
            authManager.isAnonymouslyLoggedIn() -> EmailStatus.ANONYMOUS
            // Any verified recipient counts, whatever the size of the list.
            verifiedEmails.isNotEmpty() -> EmailStatus.VERIFIED
            else -> EmailStatus.UNSPECIFIED
        }

    /**
     * Falls back to 1 when there is no current user or it has no creation timestamp.
     */
    private fun calculateDaysOfUse(): Int = FirebaseAuth.getInstance().currentUser?.let { user ->
        val userCreationTimestamp: Long =
            user.metadata?.creationTimestamp ?: return@let null
        val currentTimestamp = System.currentTimeMillis()
        // toDays truncates: an account created 36 hours ago gives 1, and one created under 24
        // hours ago gives 0, not the fallback 1.
        TimeUnit.MILLISECONDS.toDays(currentTimestamp - userCreationTimestamp).toInt()
    } ?: 1
}
