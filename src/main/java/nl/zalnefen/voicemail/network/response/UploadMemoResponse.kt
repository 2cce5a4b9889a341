package nl.zalnefen.voicemail.network.response

import com.google.gson.annotations.SerializedName

/**
 * This class represents the response from the server's API after uploading a memo.
 */
class UploadMemoResponse {

    /**
     * Stays null when the response has no "memoId" field.
     */
    @SerializedName("memoId")
    val memoId: String? = null
}
