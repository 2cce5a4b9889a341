/*
 * Uploads text, voice and photo memos to the v2 memo endpoint as multipart requests, and turns
 * each HTTP result into a memo update or a typed error. It also deletes the account and checks
 * whether the server is down. Each upload first gets a bearer token from token(). It then builds
 * plain-text form parts from the memo and the preferences, calls the suspend API inside
 * runBlocking on an IO thread, and hands the response to handleApiErrors. On success the server's
 * id is stored on the memo and the memo is saved through MemoManager. On failure a
 * MemoUploadException carries a reason or a critical flag.
 */
package nl.zalnefen.voicemail.data.manager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.HttpURLConnection
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.options.PhotoMemoMailOption
import nl.zalnefen.voicemail.data.model.options.VoiceMemoOption
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.extensions.asIntString
import nl.zalnefen.voicemail.network.Api
import nl.zalnefen.voicemail.network.ApiV2
import nl.zalnefen.voicemail.network.response.UploadMemoResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

class ApiManager @Inject constructor(
        internal val apiV2: ApiV2,
        private val api: Api,
        private val authManager: AuthManager,
        internal val preferences: Preferences,
        private val memoManager: MemoManager
) {

    /**
     * Produces "Bearer <token>" using FORMAT_BEARER_TOKEN, formatted with Locale.US so the device
     * locale cannot change it. If getAuthToken yields no token, the result fails with
     * UnauthenticatedException, so every caller stops before it sends a request.
     */
    fun token(): Single<String> {
        return authManager.getAuthToken()
                .observeOn(Schedulers.io())
                .switchIfEmpty(Single.error(UnauthenticatedException()))
                .map { String.format(Locale.US, FORMAT_BEARER_TOKEN, it) }
    }

    /**
     * Wraps a string as a text/plain request body and is used for every plain form field in the
     * multipart requests.
     */
    internal fun String.plainText(): RequestBody = toRequestBody("text/plain".toMediaType())

    internal fun handleApiErrors(
        memo: Memo,
        response: Response<UploadMemoResponse>
    ) =
        if (response.isSuccessful) {
            // The id is copied only when both the body and its memoId are non-null, but the memo
            // is saved in either case, and the value from memoManager.update becomes this branch's
            // result.
            response.body()?.memoId?.let { memo.firebaseId = it }
            memoManager.update(memo)
        } else {
            // Only 400 and any unlisted code are flagged critical, and both keep the UNKNOWN
            // reason. 401 is not critical and also keeps UNKNOWN. 403 and 404 carry
            // recipient-specific reasons. For example, a 500 response gives a critical exception
            // whose cause is UnknownServerErrorException.
            when (response.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST -> MemoUploadException(memo, cause = BadRequestException(), critical = true)
                HttpURLConnection.HTTP_UNAUTHORIZED -> MemoUploadException(memo, cause = UnauthorizedException())
                HttpURLConnection.HTTP_FORBIDDEN -> MemoUploadException(memo, MemoUploadException.Reason.RECIPIENT_NOT_VERIFIED)
                HttpURLConnection.HTTP_NOT_FOUND -> MemoUploadException(memo, MemoUploadException.Reason.RECIPIENT_EMAIL_NOT_REGISTERED)
                else -> MemoUploadException(memo, cause = UnknownServerErrorException(), critical = true)
            }.let { Completable.error(it) }
        }


    private fun uploadMemoV2(
        memo: Memo,
        showPreviewInMailSubject: Boolean,
        data: MultipartBody.Part
    ): Completable {
        // runBlocking holds the current thread until the suspend call returns, and the subscribeOn
        // below puts that wait on the IO scheduler rather than the caller's thread.
        return token()
                .flatMapCompletable { token ->
                    // Only memos with origin 2 carry the voice memo mail option
                    val value: RequestBody? = when (memo.origin) {
                        2 -> getVoiceMemoOption().plainText()
                        else -> null
                    }
                    val response = runBlocking {
                        apiV2.sendMemo(
                                token,
                                memo.dataType.plainText(),
                                DEVICE_ORIGIN_ANDROID.plainText(),
                                memo.createdAt.toEpochSecond().toString().plainText(),
                                memo.recipientEmail.plainText(),
                                value,
                                data,
                                showPreviewInMailSubject.toString().plainText(),
                                true.toString().plainText()
                        )
                    }

                    handleApiErrors(memo, response)
                }
            .subscribeOn(Schedulers.io())
    }

    private fun uploadPhotoMemoV2(
        memo: FileMemo,
        data: ArrayList<MultipartBody.Part>
    ): Completable {
        // Three flags are derived from the one stored photo mail option, and each is sent through
        // asIntString. For example, ATTACHMENT_AND_LINK sets attachment and link, BODY_AND_LINK
        // sets link and body, and an index matching none of the listed options leaves all three
        // false.
        return token()
            .flatMapCompletable { token ->
                val responseAttachement = preferences.photoMemoMailOption == PhotoMemoMailOption.ATTACHMENT.index
                        || preferences.photoMemoMailOption == PhotoMemoMailOption.ATTACHMENT_AND_LINK.index
                val responseLink = preferences.photoMemoMailOption == PhotoMemoMailOption.LINK.index
                        || preferences.photoMemoMailOption == PhotoMemoMailOption.ATTACHMENT_AND_LINK.index
                        || preferences.photoMemoMailOption == PhotoMemoMailOption.BODY_AND_LINK.index
                val responseBody = preferences.photoMemoMailOption == PhotoMemoMailOption.BODY.index
                        || preferences.photoMemoMailOption == PhotoMemoMailOption.BODY_AND_LINK.index

                val response = runBlocking {
                    apiV2.sendMultiImageMemo(
                        token,
                        memo.dataType.plainText(),
                        DEVICE_ORIGIN_ANDROID.plainText(),
                        memo.createdAt.toEpochSecond().toString().plainText(),
                        memo.recipientEmail.plainText(),
                        responseAttachement.asIntString().plainText(),
                        responseLink.asIntString().plainText(),
                        responseBody.asIntString().plainText(),
                        data,
                        (memo.description ?: "").plainText()
                    )
                }

                handleApiErrors(memo, response)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Maps the stored preference index to the option value sent to the server. An index that
     * matches none of the three options falls back to ATTACHMENT_AND_LINK.
     */
    internal fun getVoiceMemoOption(): String =
        when (preferences.voiceMemoOption) {
            VoiceMemoOption.ATTACHMENT_AND_LINK.index -> VoiceMemoOption.ATTACHMENT_AND_LINK.option.toString()
            VoiceMemoOption.ATTACHMENT_ONLY.index -> VoiceMemoOption.ATTACHMENT_ONLY.option.toString()
            VoiceMemoOption.LINK_ONLY.index -> VoiceMemoOption.LINK_ONLY.option.toString()
            else -> VoiceMemoOption.ATTACHMENT_AND_LINK.option.toString()
        }


    fun uploadTextMemo(
        memo: TextMemo,
        showPreviewInMailSubject: Boolean
    ): Completable {
        // The text goes into a single "text" form field, and no local file is involved.
        return memo
                .let { MultipartBody.Part.createFormData("text", it.text) }
                .let { uploadMemoV2(memo, showPreviewInMailSubject, it) }
    }


    fun uploadVoiceMemo(memo: FileMemo): Completable {
        // Every path becomes its own request through uploadMemoV2, and flatMapCompletable runs
        // them concurrently. A missing file fails the combined Completable even though other
        // uploads may already have been sent, and each successful upload updates the memo again.
        // An empty path list completes without any request.
        return Observable.fromIterable(memo.paths)
                .flatMapCompletable { path ->
                    val file = File(path)
                    if (!file.exists()) Completable.error(MemoUploadException(memo, MemoUploadException.Reason.FILE_NOT_FOUND))
                    else {
                        file.asRequestBody(memo.mimeType.toMediaType())
                                .let { MultipartBody.Part.createFormData("file", file.name, it) }
                                .let { uploadMemoV2(memo, false, it) }
                    }
                }
    }

    fun uploadPhotoMemo(memo: FileMemo): Completable {

        // Existence is checked for every file before any part is built, so one missing file fails
        // the whole upload with no request sent. With an empty path list, all() is true and a
        // request goes out with no images.
        val files = memo.paths.map { File(it) }

        if (files.all { it.exists() }) {
            val type =  memo.mimeType.toMediaType()
            // All files share the memo's single MIME type and the "image[]" field name, and they
            // are sent together in one request.
            val data = files.mapTo(arrayListOf()) {
                val data = it.asRequestBody(type)
                MultipartBody.Part.createFormData("image[]", it.name, data)
            }
            return uploadPhotoMemoV2(memo, data)
        }

        return MemoUploadException(memo, MemoUploadException.Reason.FILE_NOT_FOUND)
            .let { Completable.error(it) }
    }

    fun deleteAccount(): Completable {
        // The delete call is made inside flatMapCompletable after token emits, so it runs on the
        // IO scheduler that token observes on.
        return token().flatMapCompletable { api.deleteAccount(it) }
    }

    fun checkIfServerDown(): Completable {
        // The result is delivered on the Android main thread.
        return api.checkIfServerDown()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every error this class raises extends this type, so callers can catch one base class.
     */
    abstract class ApiManagerException(cause: Throwable?) : Exception(cause)
    class UnauthenticatedException(cause: Throwable? = null) : ApiManagerException(cause)
    class UnauthorizedException(cause: Throwable? = null) : ApiManagerException(cause)
    class BadRequestException(cause: Throwable? = null) : ApiManagerException(cause)
    class UnknownServerErrorException(cause: Throwable? = null) : ApiManagerException(cause)

    /**
     * The reason defaults to UNKNOWN. In handleApiErrors critical is true only for 400 and
     * unlisted codes, and FILE_NOT_FOUND errors keep the default of false.
     */
    class MemoUploadException(
            val memo: Memo,
            val reason: MemoUploadException.Reason = MemoUploadException.Reason.UNKNOWN,
            cause: Throwable? = null,
            val critical: Boolean = false
    ) : ApiManagerException(cause) {
        enum class Reason { RECIPIENT_NOT_VERIFIED, RECIPIENT_EMAIL_NOT_REGISTERED, FILE_NOT_FOUND, UNKNOWN }
    }

    companion object {
        private const val FORMAT_BEARER_TOKEN = "Bearer %s"
        private const val DEVICE_ORIGIN_ANDROID = "Android"
    }
}
