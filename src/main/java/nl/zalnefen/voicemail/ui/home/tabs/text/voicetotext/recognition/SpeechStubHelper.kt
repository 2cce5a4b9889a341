/*
 * Builds a gRPC speech stub from a token fetched through the repository and hands it out through
 * two callback properties, which should be set before fetchAccessToken runs. Once a stub exists,
 * fetchAccessToken returns it at once; otherwise the token arrives on the io scheduler and
 * initializeSpeechStub wraps it in scoped credentials on an OkHttp channel. A generation counter,
 * raised by onDestroy, makes tokens from fetches begun before onDestroy be ignored.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.GoogleCredentials
import com.google.cloud.speech.v1.SpeechGrpc
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nl.zalnefen.voicemail.wearable.repositories.SpeechTokenRepository
import timber.log.Timber

/**
 * Both getters re-read the system properties on every access, falling back to the defaults when
 * unset.
 */
private val HOSTNAME get() = System.getProperty("voicemail.speech.host", "speech.googleapis.com")
private val PORT get() = Integer.getInteger("voicemail.speech.port", 443)
private val SCOPE = listOf("https://www.googleapis.com/auth/cloud-platform")

class SpeechStubHelper @Inject constructor(private val speechTokenRepository: SpeechTokenRepository) {

    private var speechStub: SpeechGrpc.SpeechStub? = null
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var generation = 0
    var speechStubReadySignal: (speechStub: SpeechGrpc.SpeechStub) -> Unit = {}
    var speechStubErrorSignal: () -> Unit = {}

    fun fetchAccessToken() {
        speechStub.let {
            if (it != null) {
                // SpeechStub was already initialized
                speechStubReadySignal.invoke(it)
                return
            }
        }
        // Captures the generation at subscription time, to be compared when the token arrives.
        val fetchGeneration = generation
        disposables.add(
            speechTokenRepository.fetchSpeechToken()
                .observeOn(Schedulers.io())
                .subscribe(
                    { accessToken ->
                        synchronized(this) {
                            // Example: a fetch starts at generation 0 and onDestroy raises it to
                            // 1, so a token that arrives later builds no stub.
                            if (fetchGeneration == generation) {
                                initializeSpeechStub(accessToken)
                            }
                        }
                    },
                    {
                        // Token failures only fire the error callback; nothing here retries.
                        speechStubErrorSignal.invoke()
                    },
                )
        )
    }

    private fun initializeSpeechStub(accessToken: AccessToken) {
        // Create OAuth with credentials.
        val googleCred =
            object : GoogleCredentials(accessToken) {
                // Refreshing returns the same fetched token, so these credentials never obtain a
                // new token themselves.
                override fun refreshAccessToken(): AccessToken {
                    return accessToken
                }
            }
        val credentials: GoogleCredentials = googleCred.createScoped(SCOPE)

        // Set credentials to OKHttpChannelbuilder.
        val channelBuilder =
            OkHttpChannelProvider()
                .builderForAddress(HOSTNAME, PORT)
                // TLS, unless the setting points the channel at this machine (the speech stand-in)
                .apply { if (HOSTNAME == "127.0.0.1" || HOSTNAME == "localhost") usePlaintext() }
                .intercept(GoogleCredentialsInterceptor(credentials = credentials))

        // Create Stub.
        speechStub = SpeechGrpc.newStub(channelBuilder.build())
        speechStub.let {
            if (it == null) {
                speechStubErrorSignal.invoke()
            } else {
                speechStubReadySignal.invoke(it)
            }
        }
    }

    fun onDestroy() {
        disposables.clear()
        // Incremented under the same lock as the check, so a token callback either finishes
        // building the stub first or is skipped.
        synchronized(this) { generation++ }
        if (speechStub != null) {
            val channel: ManagedChannel = speechStub?.channel as ManagedChannel
            if (!channel.isShutdown) {
                try {
                    // Blocks the calling thread for up to five seconds while the channel drains.
                    channel.shutdown().awaitTermination(5, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    Timber.e("Error shutting down the gRPC channel.")
                }
            }
            // Cleared so the next fetchAccessToken builds a fresh channel.
            speechStub = null
        }
    }
}
