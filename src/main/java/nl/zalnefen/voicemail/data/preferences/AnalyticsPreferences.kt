/*
 * Holds persistent usage counters and flags for analytics, each exposed as a typed property backed
 * by one SharedPreferences key. Every property is created by the base class helpers, which read
 * from and write to the shared preferences passed in, using the key and default given.
 */
package nl.zalnefen.voicemail.data.preferences

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.preferences.property.IntProperty
import nl.zalnefen.android.base.preferences.property.LongProperty
import nl.zalnefen.android.base.preferences.property.booleanProperty
import nl.zalnefen.android.base.preferences.property.intProperty
import nl.zalnefen.android.base.preferences.property.longProperty

/**
 * The preferences object is kept as a public property and also handed to the base class, so other
 * code can reach the raw store.
 */
class AnalyticsPreferences(
    val sharedPreferences: SharedPreferences
) : LiveSharedPreferences(sharedPreferences) {

    /**
     * Reads false until something stores true under KEY_IS_INVITED.
     */
    val userAcceptedInvitation: BooleanProperty = booleanProperty(KEY_IS_INVITED, false)

    /**
     * Stored as a long, unlike the other counters, which are ints.
     */
    val appOpenedCount: LongProperty = longProperty(KEY_APP_OPENED_COUNT, 0L)

    val invitationSharesCount: IntProperty = intProperty(KEY_INVITATION_SHARES_COUNT, 0)

    /**
     * The memo and share totals start at zero and never reset here; any counting is done by
     * callers through these properties.
     */
    val totalShares: IntProperty = intProperty(KEY_TOTAL_SHARES, 0)
    val totalTextMemos: IntProperty = intProperty(KEY_TOTAL_TEXT_MEMOS, 0)
    var totalPhotoMemos: IntProperty = intProperty(KEY_TOTAL_PHOTO_MEMOS, 0)
    val totalVoiceMemos: IntProperty = intProperty(KEY_TOTAL_VOICE_MEMOS, 0)
    val totalVttMemos: IntProperty = intProperty(KEY_TOTAL_VTT_MEMOS, 0)

    val purchasePopupShownCount: IntProperty = intProperty(KEY_PURCHASE_POPUP_SHOWN_COUNT, 0)
    val purchaseAttemptsCount: IntProperty = intProperty(KEY_PURCHASE_ATTEMPTS_COUNT, 0)
    val reviewPopupShownCount: IntProperty = intProperty(KEY_REVIEW_POPUP_SHOWN_COUNT, 0)

    val acceptedInvitesCount: IntProperty = intProperty(KEY_ACCEPTED_INVITES_COUNT, 0)

    companion object {
        // The public keys can be referenced outside this class; renaming any key string makes
        // earlier stored values unreachable and they fall back to their defaults.
        const val KEY_IS_INVITED = "KEY_IS_INVITED"
        private const val KEY_TOTAL_SHARES = "KEY_TOTAL_SHARES"
        private const val KEY_TOTAL_TEXT_MEMOS = "KEY_TOTAL_TEXT_MEMOS"
        private const val KEY_TOTAL_PHOTO_MEMOS = "KEY_TOTAL_PHOTO_MEMOS"
        private const val KEY_TOTAL_VOICE_MEMOS = "KEY_TOTAL_VOICE_MEMOS"
        private const val KEY_TOTAL_VTT_MEMOS = "KEY_TOTAL_VTT_MEMOS"
        // This key is camel case, unlike its neighbours, so it must stay exactly as written to
        // keep reading values stored under it.
        const val KEY_APP_OPENED_COUNT = "appOpenedCount"
        const val KEY_ACCEPTED_INVITES_COUNT = "KEY_ACCEPTED_INVITES_COUNT"
        const val KEY_INVITATION_SHARES_COUNT = "KEY_INVITATION_SHARES_COUNT"
        private const val KEY_PURCHASE_POPUP_SHOWN_COUNT = "KEY_PURCHASE_POPUP_SHOWN_COUNT"
        const val KEY_PURCHASE_ATTEMPTS_COUNT = "KEY_PURCHASE_ATTEMPTS_COUNT"
        private const val KEY_REVIEW_POPUP_SHOWN_COUNT = "KEY_REVIEW_POPUP_SHOWN_COUNT"
    }
}
