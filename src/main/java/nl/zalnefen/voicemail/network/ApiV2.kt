/*
 * Declares the second API's endpoints, whose paths resolve relative to the base URL. The two
 * upload methods are suspend functions returning the raw Response, so non-2xx replies come back as
 * values for the caller to inspect. editMemo still uses an RxJava Completable, which errors on
 * failure.
 */
package nl.zalnefen.voicemail.network

import io.reactivex.Completable

import java.util.ArrayList

import nl.zalnefen.voicemail.network.requests.EditMemoRequestBody
import nl.zalnefen.voicemail.network.response.UploadMemoResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiV2 {
    /**
     * voiceMemoOption and data are nullable; Retrofit leaves a null part out of the request, so
     * either can be omitted.
     */
    @Multipart
    @POST("memos")
    suspend fun sendMemo(
        @Header("Authorization") authToken: String,
        @Part("type") type: RequestBody,
        @Part("origin") origin: RequestBody,
        @Part("createdAt") createdAt: RequestBody,
        @Part("email") email: RequestBody,
        @Part("attachment") voiceMemoOption: RequestBody?,
        @Part data: MultipartBody.Part?,
        @Part("previewSubject") previewSubject: RequestBody,
        @Part("cleanSubject") cleanSubject: RequestBody
    ): Response<UploadMemoResponse>

    /**
     * Each element of the data list is added as its own part, so one request can carry several
     * images.
     */
    @Multipart
    @POST("memos/images")
    suspend fun sendMultiImageMemo(
        @Header("Authorization") authToken: String,
        @Part("type") type: RequestBody,
        @Part("origin") origin: RequestBody,
        @Part("createdAt") createdAt: RequestBody,
        @Part("email") email: RequestBody,
        @Part("includePictureAttachments") includePictureAttachments: RequestBody,
        @Part("includePictureLink") includePictureLink: RequestBody,
        @Part("includePictureBody") includePictureBody: RequestBody,
        @Part data: ArrayList<MultipartBody.Part>,
        @Part("text") text: RequestBody
    ): Response<UploadMemoResponse>

    @POST("edit-memo")
    fun editMemo(
        @Header("Authorization") authToken: String,
        @Body body: EditMemoRequestBody
    ): Completable
}
