package nl.zalnefen.voicemail.network.response

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to GET /auth/speech: a Google Cloud Speech access token and its lifetime
 * in seconds. Either field stays null when the response lacks it.
 */
class SpeechAccessToken {

    @SerializedName("accessToken")
    val accessToken: String? = null

    @SerializedName("expiresIn")
    val expiresIn: Int? = null
}
