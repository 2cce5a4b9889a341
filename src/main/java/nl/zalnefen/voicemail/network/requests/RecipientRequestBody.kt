/*
 * JSON body for addRecipient; verified defaults to true, so callers that omit it send a verified
 * recipient.
 */
package nl.zalnefen.voicemail.network.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecipientRequestBody(
    @SerializedName("email")
    var email: String,
    @SerializedName("external")
    var isExternal: Boolean,
    @SerializedName("verified")
    var isVerified: Boolean = true
): Serializable
