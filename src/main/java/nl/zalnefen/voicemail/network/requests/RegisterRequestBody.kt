package nl.zalnefen.voicemail.network.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Body of POST /user (register) and PUT /user (update the main e-mail address).
 */
data class RegisterRequestBody(
    @SerializedName("email")
    var email: String
) : Serializable
