/*
 * Declares the first server API as Retrofit endpoints, each returning an RxJava Completable or
 * Single that runs the request when subscribed. Callers pass the Authorization header value on
 * each authenticated call. Endpoints typed Response<...> return non-2xx replies as values the
 * caller must check. Completable and plain-body Singles report those replies as errors instead.
 * Paths that start with a slash resolve from the host root, not under the base URL's path.
 */
package nl.zalnefen.voicemail.network

import io.reactivex.Completable
import io.reactivex.Single

import nl.zalnefen.voicemail.data.model.AuthenticationToken
import nl.zalnefen.voicemail.data.model.Result
import nl.zalnefen.voicemail.network.requests.RecipientRequestBody
import nl.zalnefen.voicemail.network.requests.RegisterRequestBody
import nl.zalnefen.voicemail.network.response.SpeechAccessToken

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface Api {
    /**
     * This path has no leading slash, so it resolves under the base URL's path, like user/delete
     * and recipients/reorder.
     */
    @GET("version")
    fun checkIfServerDown(): Completable

    /**
     * When isDeletingAccount is left null, Retrofit omits the deletion field entirely, so only
     * account deletion needs to pass it.
     */
    @FormUrlEncoded
    @POST("/auth/request-email")
    fun requestEmail(@Field("email") email: String, @Field("deletion") isDeletingAccount: Boolean? = null): Single<Response<Result<String>>>

    /**
     * The unnamed data part must be a MultipartBody.Part that already carries its own name and
     * headers; the other parts are sent under the names given.
     */
    @Multipart
    @POST("/memos")
    fun sendMemo(
        @Header("Authorization") authToken: String,
        @Part("email") email: RequestBody,
        @Part("date") date: RequestBody,
        @Part("previewSubject") previewSubject: RequestBody,
        @Part("cleanSubject") cleanSubject: RequestBody,
        @Part data: MultipartBody.Part
    ): Single<Response<Unit>>

    @FormUrlEncoded
    @POST("/accept-invite")
    fun acceptInvite(@Header("Authorization") authorization: String,
                     @Field("userId") userId: String,
                     @Field("secret") secret: String
    )
            : Single<Response<Result<String>>>

    @FormUrlEncoded
    @POST("/create-invite-link")
    fun createInviteLink(@Header("Authorization") authorization: String,
                         @Field("manual") manual: Boolean): Single<Response<Result<String>>>

    @POST("/user")
    fun register(@Body body: RegisterRequestBody): Completable

    @GET("/auth/speech")
    fun fetchSpeechAccessToken(@Header("Authorization") authorization: String): Single<SpeechAccessToken>

    @PUT("/user")
    fun updateMainEmail(
        @Header("Authorization") authToken: String,
        @Body body: RegisterRequestBody
    ): Completable

    /**
     * Posts to the same path as the form-based updateMainEmail below, but also sends autoVerify (1
     * unless overridden) and parses the reply into an AuthenticationToken.
     */
    @POST("/user/create-update-email-request")
    @FormUrlEncoded
    fun createMainEmail(
        @Header("Authorization") authorization: String,
        @Field("email") email: String,
        @Field("autoVerify") autoVerify: Int = 1
    ): Single<AuthenticationToken>

    @DELETE("/user/cancel-update-email-request")
    fun cancelUpdateEmailRequest(@Header("Authorization") authorization: String): Completable

    /**
     * This overload of the PUT updateMainEmail posts only the email form field and ignores any
     * reply body.
     */
    @FormUrlEncoded
    @POST("/user/create-update-email-request")
    fun updateMainEmail(@Header("Authorization") authorization: String, @Field("email") email: String): Completable

    /**
     * Sends no body; the token goes in the query string.
     */
    @POST("/user/verify-update-email-request")
    fun confirmUpdateEmailRequest(
        @Header("Authorization") authorization: String,
        @Query("token") token: String
    ): Single<AuthenticationToken>

    @DELETE("user/delete")
    fun deleteAccount(@Header("Authorization") authorization: String): Completable

    @FormUrlEncoded
    @POST("/user/update-quota")
    fun updateQuotas(
        @Header("Authorization") authorization: String,
        @Field("dailyFreeQuota") dailyFreeQuota: Long,
        @Field("initialFreeQuota") initialFreeQuota: Long
    ): Completable

    @HTTP(method = "DELETE", path = "/recipients", hasBody = true)
    fun removeRecipients(
        @Header("Authorization") authToken: String,
        @Body recipientsToDelete: List<String>
    ): Completable

    @PUT("/recipients")
    fun updateRecipients(
        @Header("Authorization") authToken: String,
        @Body recipientChanges: Map<String, String>
    ): Completable

    @POST("/recipients")
    fun addRecipient(
        @Header("Authorization") authToken: String,
        @Body body: RecipientRequestBody
    ): Completable

    /**
     * Takes a prebuilt RequestBody, so the caller sets its content type and encoding.
     */
    @PUT("recipients/reorder")
    fun reorderEmail(
        @Header("Authorization") authorization: String,
        @Body requestBody: RequestBody
    ): Completable

    @POST("/migrate")
    fun migrate(@Header("Authorization") authToken: String): Completable
}
