package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import android.app.IntentService
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.cloud.speech.v1.RecognitionConfig
import com.google.cloud.speech.v1.SpeechGrpc
import com.google.cloud.speech.v1.StreamingRecognitionConfig
import com.google.cloud.speech.v1.StreamingRecognizeRequest
import com.google.cloud.speech.v1.StreamingRecognizeResponse
import com.google.protobuf.ByteString
import dagger.android.HasAndroidInjector
import io.grpc.stub.StreamObserver
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.concurrent.thread
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.base.LiveSignal
import timber.log.Timber

class SpeechService : IntentService(SpeechService::class.java.name) {

    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var speechStubHelper: SpeechStubHelper

    // Used to determine if the user has requested speech recognition while the speech stub is still
    // initializing. If so, listening is started once the stub is ready.

    // Notify the speech manager what should the user see so he can take further action
    var speechManager: SpeechManager? = null

    // Fired when listening starts after the speech stub became ready, so the start quota can be deducted
    val deductStartQuota = LiveSignal()
    var startedRecordingBeforeInitialization = false

    /**
     * Stub for interacting with the Speech API, set once the connection is ready.
     */
    private var speechStub: SpeechGrpc.SpeechStub? = null

    /**
     * Runs once the stub is connected. A start requested while connecting begins listening here,
     * and the flag is cleared so it happens only once.
     */
    private val speechStubReadySignal: (SpeechGrpc.SpeechStub) -> Unit = {
        speechStub = it.withWaitForReady()
        if (startedRecordingBeforeInitialization) {
            // if the user requested recording while connecting, start listening now
            speechManager?.startListening()
            deductStartQuota.fire()
            startedRecordingBeforeInitialization = false
        }
    }

    private val speechStubErrorSignal: () -> Unit = {
        speechManager?.displaySpeechStubError()
        this.finishRecognizing()
    }

    private var sampleRate = 0

    /**
     * Stream that informs the Speech API we will be providing with an audio stream.
     */
    private var requestObserver: StreamObserver<StreamingRecognizeRequest>? = null

    /**
     *  A {@link StreamObserver} for handling responses from the API service.
     */
    private val responseObserver = object : StreamObserver<StreamingRecognizeResponse> {
        // Only the top alternative of the first result is used. Responses without a transcript
        // emit nothing.
        override fun onNext(response: StreamingRecognizeResponse) {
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
            if (text != null) {
                this@SpeechService._events.onNext(RecognitionEvent(text, isFinal))
            }
        }

        // Errors are only logged. The request stream stays open and the events stream is not
        // completed.
        override fun onError(t: Throwable) {
            Timber.d(t)
        }

        override fun onCompleted() {
        }
    }

    private var speechBinder = SpeechBinder()

    private val _events: PublishSubject<RecognitionEvent> = PublishSubject.create()

    val events: Observable<RecognitionEvent>
        get() = _events

    override fun onBind(intent: Intent?) = speechBinder

    override fun onCreate() {
        super.onCreate()
        val applicationContext = applicationContext
        // Throws IllegalStateException unless the application provides an Android injector.
        // Injection must run first because speechStubHelper is lateinit.
        check(applicationContext is HasAndroidInjector)
        applicationContext.androidInjector().inject(this)
        // Signals are registered before the token fetch starts, so its outcome reaches them.
        speechStubHelper.speechStubReadySignal = speechStubReadySignal
        speechStubHelper.speechStubErrorSignal = speechStubErrorSignal
        speechStubHelper.fetchAccessToken()
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs on a new thread. Once _events completes, PublishSubject ignores further
        // onNext calls.
        thread(start = true) {
            this.finishRecognizing()
            this._events.onComplete()
            this.speechStubHelper.onDestroy()
        }
    }

    val isInitialized: Boolean
        get() = speechStub != null

    /**
     * Starts recognizing speech audio.
     *
     * @param sampleRate The sample rate of the audio.
     */
    fun startRecognizing(sampleRate: Int) {
        this.sampleRate = sampleRate
        val speechStub = this.speechStub
        // Not ready yet: the request is remembered, listening stops, and any open stream is
        // closed. The ready signal restarts listening later.
        if (speechStub == null) {
            startedRecordingBeforeInitialization = true
            speechManager?.stopListening()
            this.finishRecognizing()
            return
        }
        // Shares the monitor with recognize and finishRecognizing, so audio is never sent to a
        // stream that is being replaced or closed.
        synchronized(this) {
            requestObserver = speechStub.streamingRecognize(responseObserver)
            // The first request carries only the config; audio follows in later requests. Interim
            // results make non-final events possible.
            requestObserver?.onNext(
                StreamingRecognizeRequest.newBuilder()
                    .setStreamingConfig(
                        StreamingRecognitionConfig.newBuilder()
                            .setConfig(
                                RecognitionConfig.newBuilder()
                                    .setLanguageCode(preferences.preferredLanguage.value)
                                    .setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                                    .setSampleRateHertz(sampleRate)
                                    .setProfanityFilter(preferences.filterProfanities.value)
                                    .build()
                            ).setInterimResults(true)
                            .build()
                    ).build()
            )
        }
    }

    /**
     * Recognizes the speech audio. This method should be called every time a chunk of byte buffer
     * is ready.
     *
     * @param data The audio data.
     * @param size The number of elements that are actually relevant in the `data`.
     */
    fun recognize(data: ByteArray, size: Int) {
        synchronized(this) {
            // Only the first size bytes are copied, so the caller may reuse the buffer. Without an
            // open stream the chunk is dropped.
            requestObserver?.onNext(StreamingRecognizeRequest.newBuilder()
                    .setAudioContent(ByteString.copyFrom(data, 0, size))
                    .build())
        }
    }

    fun finishRecognizing() {
        synchronized(this) {
            // Repeated calls are no-ops once the observer is null.
            requestObserver?.onCompleted()
            requestObserver = null
        }
    }

    inner class SpeechBinder : Binder() {

        fun getService(): SpeechService {
            return this@SpeechService
        }

    }

    companion object {
        /**
         * Throws ClassCastException if the binder did not come from this service's onBind.
         */
        fun getInstance(binder: IBinder): SpeechService =
                (binder as SpeechBinder).getService()
    }

    interface SpeechManager {
        fun startListening()
        fun stopListening()
        fun displaySpeechStubError()
    }

}
