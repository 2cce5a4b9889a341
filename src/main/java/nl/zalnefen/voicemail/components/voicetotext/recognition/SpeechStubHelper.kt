/*
 * Builds a Cloud Speech gRPC stub over an OkHttp channel to the API host on port 443, attaching
 * scoped credentials from an access token to calls through GoogleCredentialsInterceptor. The
 * outcome is reported through two callback properties that the owner assigns beforehand. onDestroy
 * shuts the channel down and forgets the stub.
 */
package nl.zalnefen.voicemail.components.voicetotext.recognition

import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.GoogleCredentials
import com.google.cloud.speech.v1.SpeechGrpc
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelProvider
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

private const val HOSTNAME = "speech.googleapis.com"

private const val PORT = 443

internal val SCOPE: List<String> =
    listOf("https://www.googleapis.com/auth/cloud-platform")


class SpeechStubHelper {

    private var speechStub: SpeechGrpc.SpeechStub? = null

    private val disposables = CompositeDisposable()

    // Both signals default to no-ops, so the owner must assign them before initializeSpeechStub
    // runs.
    var speechStubReadySignal: (SpeechGrpc.SpeechStub) -> Unit = {}

    var speechStubErrorSignal: () -> Unit = {}

    // This runs synchronously and calls one of the two signals on the calling thread. Each call
    // builds a new channel and replaces the stored stub.
    fun initializeSpeechStub(accessToken: AccessToken) {
        speechStub = OkHttpChannelProvider()
            .builderForAddress(HOSTNAME, PORT)
            .intercept(
                GoogleCredentialsInterceptor(
                    GoogleCredentials(accessToken).createScoped(SCOPE)
                )
            ).build().let {
                SpeechGrpc.newStub(it)
            }
        speechStub.also {
            if (it == null) {
                speechStubErrorSignal.invoke()
            } else {
                speechStubReadySignal.invoke(it)
            }
        }
    }

    // Waits up to five seconds for the channel to terminate. If interrupted, it logs the error and
    // still clears the stub, so a second call does nothing.
    fun onDestroy() {
        disposables.clear()
        speechStub?.let {
            (it.channel as ManagedChannel).also {
                if (!it.isShutdown) {
                    try {
                        it.shutdown().awaitTermination(5, TimeUnit.SECONDS)
                    } catch (e: InterruptedException) {
                        Timber.e("Error shutting down the gRPC channel.")
                    }
                }
            }
            speechStub = null
        }
    }

}
