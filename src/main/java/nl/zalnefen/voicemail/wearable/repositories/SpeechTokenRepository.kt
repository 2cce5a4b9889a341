/*
 * Turns a two-step network call into a Single that yields an AccessToken with an absolute expiry.
 * It first gets a token from ApiManager, then fetches the speech access token with it. The inner
 * subscription is registered on the emitter, so disposing the returned Single also disposes the
 * request.
 */
package nl.zalnefen.voicemail.wearable.repositories

import com.google.auth.oauth2.AccessToken
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import nl.zalnefen.voicemail.data.manager.ApiManager
import nl.zalnefen.voicemail.network.Api
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SpeechTokenRepository @Inject constructor(val api: Api, val apiManager: ApiManager) {

    fun fetchSpeechToken(): Single<AccessToken> {
        return Single.create { emitter ->
            val disposable = apiManager
                .token()
                .flatMap(api::fetchSpeechAccessToken)
                .observeOn(Schedulers.io())
                .subscribe({
                    // expiresIn is in seconds and null becomes 0, so 3600 gives 3,600,000 ms,
                    // while null or 0 lead to the error branch.
                    val expiresInMillis = TimeUnit.SECONDS.toMillis(it.expiresIn?.toLong() ?: 0)
                    if (expiresInMillis == 0L) {
                        emitter.onError(Throwable("expiresIn is null"))
                    } else {
                        // The device clock at the moment of receipt anchors the expiry, for
                        // example now plus 3,600,000 ms.
                        val expiresAt = Date(System.currentTimeMillis() + expiresInMillis)
                        emitter.onSuccess(AccessToken(it.accessToken, expiresAt))
                    }
                }, {
                    // Errors that arrive after disposal are dropped instead of being sent to a
                    // disposed emitter.
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                })
            emitter.setDisposable(disposable)
        }
    }
}
