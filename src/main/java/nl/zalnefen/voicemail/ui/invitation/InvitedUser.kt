/*
 * Models one invited user's record read from Firebase Realtime Database, with setters bound to the
 * invitedAt, verified and manual keys. DataCombiner returns its two maps unchanged as a Pair, so
 * two RxJava sources can be joined into one value.
 */
package nl.zalnefen.voicemail.ui.invitation

import com.google.firebase.database.PropertyName

import io.reactivex.functions.BiFunction

import kotlin.Pair

class InvitedUser(
    @set:PropertyName("invitedAt")
    var invitedAt: Long? = 0,
    @set:PropertyName("verified")
    var verified: Boolean? = false,
    @set:PropertyName("manual")
    var manual: Boolean? = false
) {
    class DataCombiner : BiFunction<Map<String, InvitedUser>,
            Map<String, Boolean>, Pair<Map<String, InvitedUser>, Map<String, Boolean>>> {
        override fun apply(
            invitedUsers: Map<String, InvitedUser>,
            phoneNumbers: Map<String, Boolean>
        ): Pair<Map<String, InvitedUser>, Map<String, Boolean>> =
            Pair(invitedUsers, phoneNumbers)
    }
}
