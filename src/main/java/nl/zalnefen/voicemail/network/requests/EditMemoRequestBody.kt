/*
 * JSON body for editMemo; title, text and description may be null, while memoId and type are
 * always required.
 */
package nl.zalnefen.voicemail.network.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EditMemoRequestBody(
    @SerializedName("memoId")
    var memoId: String,
    @SerializedName("title")
    var title: String?,
    @SerializedName("text")
    var text: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("type")
    var type: Int
) : Serializable
