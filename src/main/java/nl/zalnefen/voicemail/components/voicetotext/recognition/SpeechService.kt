/*
 * A bound service that streams audio to the Cloud Speech gRPC API and republishes the transcripts
 * as RecognitionEvent items. initializeService passes a token to SpeechStubHelper, whose ready
 * signal stores the stub and so makes isInitialized true. After that, startRecognizing opens a
 * stream and sends the config, recognize sends audio chunks, and finishRecognizing completes the
 * stream. Replies pass through responseObserver into the events subject. On a gRPC status error
 * the service drops the stub, asks the SpeechManager for a new token, and uses
 * startAfterInitializing to resume listening once the next stub is ready.
 */
package nl.zalnefen.voicemail.components.voicetotext.recognition

import android.app.IntentService
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.auth.oauth2.AccessToken
import com.google.cloud.speech.v1.RecognitionConfig
import com.google.cloud.speech.v1.SpeechGrpc
import com.google.cloud.speech.v1.StreamingRecognitionConfig
import com.google.cloud.speech.v1.StreamingRecognizeRequest
import com.google.cloud.speech.v1.StreamingRecognizeResponse
import com.google.protobuf.ByteString
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.concurrent.thread
import timber.log.Timber

class SpeechService : IntentService(SpeechService::class.java.name) {

    /**
     * These are callbacks the service uses to reach its client for the language code, token
     * refresh, listening control and stub errors.
     */
    interface SpeechManager {

        fun getPreferredLanguage(): String

        fun fetchNewToken()

        fun startListening()

        fun stopListening()

        fun displaySpeechStubError()
    }

    /**
     * getInstance casts to this type, so it only accepts binders returned by this service's
     * onBind.
     */
    inner class SpeechBinder: Binder() {
        fun getService() = this@SpeechService
    }

    private val speechStubHelper = SpeechStubHelper()

    private var speechBinder = SpeechBinder()

    var speechManager: SpeechManager? = null

    /**
     * This is called by SpeechStubHelper once a stub exists. If onError left a restart pending,
     * listening resumes here once and the flag is cleared so later stubs do not restart it again.
     */
    private val speechStubReadySignal: (SpeechGrpc.SpeechStub) -> Unit = {
        speechStub = it
        if (startAfterInitializing) {
            speechManager?.startListening()
            startAfterInitializing = false
        }
    }

    /**
     * When the stub cannot be created, the client is told and any open request stream is
     * completed.
     */
    private val speechStubErrorSignal: () -> Unit = {
        speechManager?.displaySpeechStubError()
        finishRecognizing()
    }

    private var speechStub: SpeechGrpc.SpeechStub? = null

    /**
     * When true, the next ready signal calls speechManager.startListening. onError sets it, and
     * the ready signal resets it.
     */
    var startAfterInitializing = false

    /**
     * Subscribers get only the events emitted after they subscribe. onDestroy completes the
     * subject.
     */
    private val _events: PublishSubject<RecognitionEvent> = PublishSubject.create()

    private val responseObserver = object : StreamObserver<StreamingRecognizeResponse> {
        override fun onNext(response: StreamingRecognizeResponse) {
            // Only the first result and its first alternative are read. A reply with no results,
            // or a result with no alternatives, emits nothing. For example, a first result with
            // isFinal false and transcript "hel" emits RecognitionEvent("hel", false).
            var text: String? = null
            var isFinal = false
            if (response.resultsCount > 0) {
                val result = response.getResults(0)
                isFinal = result.isFinal
                if (result.alternativesCount > 0) {
                    val alternative = result.getAlternatives(0)
                    text = alternative.transcript
                }
            }
            text?.let {
                _events.onNext(RecognitionEvent(it, isFinal))
            }
        }

        override fun onError(t: Throwable) {
            Timber.d("message=${t.message}")
            // Only StatusRuntimeException triggers the restart. Any other throwable is only
            // logged.
            if (t is StatusRuntimeException) {
                // Drop the stub, fetch a new token and start listening again once the stub is ready.
                speechStub = null
                startAfterInitializing = true
                // The stub is cleared before this call, so isInitialized reads false until the new
                // token produces a new stub.
                finishRecognizing()
                speechManager?.fetchNewToken()
                speechManager?.stopListening()
            }
            Timber.d(t)
        }

        override fun onCompleted() {
        }

    }

    /**
     * This is true once a stub is stored. It goes false again after a status error.
     */
    val isInitialized: Boolean
        get() = speechStub != null

    fun getEvents(): Observable<RecognitionEvent> = _events

    companion object {
        fun getInstance(binder: IBinder): SpeechService = (binder as SpeechBinder).getService()

        // Wraps the request observer so that calls after completion are ignored.
        private fun streamObserverCrashProof(actualStreamObserver: StreamObserver<StreamingRecognizeRequest>): StreamObserver<StreamingRecognizeRequest> {
            return object : StreamObserver<StreamingRecognizeRequest> {

                /**
                 * Only onCompleted sets this flag. Once it is set, every further onNext, onError
                 * and onCompleted call is dropped instead of reaching the gRPC stream.
                 */
                var isCompleted: Boolean = false

                override fun onNext(recognitionResult: StreamingRecognizeRequest?) {
                    Timber.d("hashCode=${hashCode()} onNext isCompleted=$isCompleted")
                    if (isCompleted) {
                        return
                    }
                    // Null requests are skipped rather than forwarded.
                    recognitionResult?.let {
                        actualStreamObserver.onNext(it)
                    }
                }

                override fun onError(t: Throwable?) {
                    Timber.d("hashCode=${hashCode()} onError isCompleted=$isCompleted")
                    if (isCompleted) {
                        return
                    }
                    actualStreamObserver.onError(t)
                }

                override fun onCompleted() {
                    Timber.d("hashCode=${hashCode()} onCompleted isCompleted=$isCompleted")
                    if (isCompleted) {
                        return
                    }
                    isCompleted = true
                    actualStreamObserver.onCompleted()
                    Timber.d("onCompleted complete")
                }

            }
        }
    }

    /**
     * Every bind returns the same binder instance.
     */
    override fun onBind(intent: Intent?): SpeechBinder = speechBinder

    override fun onCreate() {
        super.onCreate()
        // The helper's signals default to no-ops, so they must be wired here before any
        // initializeService call, or the stub would never be stored.
        speechStubHelper.speechStubReadySignal = speechStubReadySignal
        speechStubHelper.speechStubErrorSignal = speechStubErrorSignal
    }

    override fun onHandleIntent(intent: Intent?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs off the main thread because the helper's onDestroy can block for up to
        // five seconds. The request stream is completed first, then the events, and then the
        // channel is shut down.
        thread {
            finishRecognizing()
            _events.onComplete()
            speechStubHelper.onDestroy()
        }
    }

    /**
     * The result arrives through the ready or error signal, called on this caller's thread by the
     * helper.
     */
    fun initializeService(accessToken: AccessToken) {
        speechStubHelper.initializeSpeechStub(accessToken)
    }

    private var requestObserver: StreamObserver<StreamingRecognizeRequest>? = null

    private var sampleRate: Int = 0

    /**
     * Throws IllegalStateException when no stub is stored. The first message on a stream must
     * carry only the config: LINEAR16 audio at the given rate, with interim results on, so partial
     * transcripts arrive with isFinal false before a final one.
     */
    fun startRecognizing(sampleRate: Int) {
        this.sampleRate = sampleRate
        speechStub?.let {
            requestObserver = streamObserverCrashProof(it.streamingRecognize(responseObserver)).also {
                it.onNext(
                    StreamingRecognizeRequest.newBuilder()
                        .setStreamingConfig(
                            StreamingRecognitionConfig.newBuilder()
                                .setConfig(
                                    RecognitionConfig.newBuilder()
                                        .setLanguageCode(speechManager?.getPreferredLanguage())
                                        .setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                                        .setSampleRateHertz(this@SpeechService.sampleRate)
                                        .setProfanityFilter(true)
                                        .build()
                                )
                                .setInterimResults(true)
                                .build()
                        ).build()
                )
            }
        } ?: throw IllegalStateException(
            "Make sure isInitialized returns true before calling startRecording on the VoiceRecorder"
        )
    }

    /**
     * Only the first size bytes are copied. For example, a 4096-byte buffer with size 1600 sends
     * 1600 bytes. Nothing is sent when no stream is open.
     */
    fun recognize(data: ByteArray, size: Int) {
        requestObserver?.onNext(
            StreamingRecognizeRequest.newBuilder()
                .setAudioContent(ByteString.copyFrom(data, 0, size))
                .build()
        )
    }

    /**
     * Completing the stream tells the server no more audio follows. Nulling the field makes later
     * calls, and later recognize calls, do nothing until startRecognizing runs again.
     */
    fun finishRecognizing() {
        Timber.d("hashCode=${hashCode()} finishRecognizing")
        requestObserver?.onCompleted()
        requestObserver = null
    }
}
