// Plain stand-in for the Google Cloud Speech service (which can't be had here): a gRPC server on loopback
// (grpc-okhttp's server, plaintext) serving Speech's StreamingRecognize for the voice-to-text tab.
// Start: SpeechServer.start() sets "voicemail.speech.host" / "voicemail.speech.port", which
// ui/home/tabs/text/voicetotext/recognition/SpeechStubHelper reads; SpeechServer.stop() ends it.
// Access: each call must carry "Authorization: Bearer <token>" with a speech token that the backend
// replacement issued (GET /auth/speech) and that has not expired; else the call fails UNAUTHENTICATED.
// Recognition: it cannot understand speech. The words the speaker says are told to it beforehand with
// SpeechServer.say(text) (one utterance a stream, in order). A stream takes the next utterance with its
// first audio and hears one word for every 0.3 s of voiced audio (16-bit little-endian samples louder
// than 500) at the stream's sample rate: each audio request that adds a word gives an interim result
// with the words heard so far, and the client's end of the stream gives the final result. A stream
// with no utterance left, or no voiced audio, ends without results. The first request must hold the
// config (LINEAR16, a sample rate and a language code), later ones audio only, as the real API asks.
// SpeechServer.streams records each stream (language, final transcript) so a run can check it.
package nl.zalnefen.voicemail.stubs.speech

import com.google.cloud.speech.v1.RecognitionConfig
import com.google.cloud.speech.v1.SpeechGrpc
import com.google.cloud.speech.v1.SpeechRecognitionAlternative
import com.google.cloud.speech.v1.StreamingRecognitionResult
import com.google.cloud.speech.v1.StreamingRecognizeRequest
import com.google.cloud.speech.v1.StreamingRecognizeResponse
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.Status
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.StreamObserver
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import nl.zalnefen.voicemail.stubs.backend.Backend

object SpeechServer {

    private const val SECONDS_PER_WORD = 0.3
    private const val VOICED_LEVEL = 500
    private val AUTHORIZATION = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)

    /** One recognition stream: the language it was configured with and its final transcript (null if none). */
    class Stream(val languageCode: String, @Volatile var transcript: String? = null)

    private val utterances = ConcurrentLinkedQueue<String>()
    val streams = CopyOnWriteArrayList<Stream>()
    private var server: Server? = null

    /** Starts the server on 127.0.0.1 (port 0: any free port) and points the app at it; returns the port. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): Int {
        stop()
        val started = OkHttpServerBuilder.forPort(InetSocketAddress(InetAddress.getLoopbackAddress(), port),
            InsecureServerCredentials.create())
            .addService(ServerInterceptors.intercept(Recognizer(), TokenCheck()))
            .build().start()
        server = started
        System.setProperty("voicemail.speech.host", "127.0.0.1")
        System.setProperty("voicemail.speech.port", started.port.toString())
        return started.port
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdownNow()
        server = null
        utterances.clear()
        streams.clear()
    }

    /** The speaker will say [text] in the next stream that has none yet. */
    @JvmStatic
    fun say(text: String) {
        utterances += text
    }

    private class TokenCheck : ServerInterceptor {
        override fun <ReqT, RespT> interceptCall(call: ServerCall<ReqT, RespT>, headers: Metadata,
                                                 next: ServerCallHandler<ReqT, RespT>): ServerCall.Listener<ReqT> {
            val token = headers.get(AUTHORIZATION)?.removePrefix("Bearer ")
            if (token == null || Backend.current?.isSpeechToken(token) != true) {
                call.close(Status.UNAUTHENTICATED.withDescription("No valid speech access token"), Metadata())
                return object : ServerCall.Listener<ReqT>() {}
            }
            return next.startCall(call, headers)
        }
    }

    private class Recognizer : SpeechGrpc.SpeechImplBase() {
        override fun streamingRecognize(responses: StreamObserver<StreamingRecognizeResponse>) =
            object : StreamObserver<StreamingRecognizeRequest> {
                private var config: RecognitionConfig? = null
                private var stream: Stream? = null
                private var words: List<String>? = null
                private var voicedSamples = 0L
                private var heard = 0
                private var failed = false

                override fun onNext(request: StreamingRecognizeRequest) {
                    if (failed) return
                    val config = this.config
                    if (config == null) {
                        val asked = request.streamingConfig.config
                        if (!request.hasStreamingConfig() || asked.encoding != RecognitionConfig.AudioEncoding.LINEAR16 ||
                            asked.sampleRateHertz <= 0 || asked.languageCode.isBlank()) {
                            return fail("The first request must hold a LINEAR16 config with a sample rate and a language")
                        }
                        this.config = asked
                        stream = Stream(asked.languageCode).also { streams += it }
                        return
                    }
                    if (request.hasStreamingConfig()) return fail("Only the first request may hold a config")
                    val audio = request.audioContent.toByteArray()
                    if (audio.isEmpty()) return
                    if (words == null) words = utterances.poll()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()
                    for (i in 0 until audio.size - 1 step 2) {
                        val sample = (audio[i].toInt() and 0xff) or (audio[i + 1].toInt() shl 8)
                        if (kotlin.math.abs(sample) > VOICED_LEVEL) voicedSamples++
                    }
                    val nowHeard = minOf(words!!.size, (voicedSamples / (config.sampleRateHertz * SECONDS_PER_WORD)).toInt())
                    if (nowHeard > heard) {
                        heard = nowHeard
                        respond(false)
                    }
                }

                override fun onError(t: Throwable) {}

                override fun onCompleted() {
                    if (failed) return
                    if (heard > 0) {
                        stream?.transcript = words!!.take(heard).joinToString(" ")
                        respond(true)
                    }
                    responses.onCompleted()
                }

                private fun respond(isFinal: Boolean) {
                    responses.onNext(StreamingRecognizeResponse.newBuilder().addResults(
                        StreamingRecognitionResult.newBuilder().setIsFinal(isFinal).setLanguageCode(config!!.languageCode)
                            .addAlternatives(SpeechRecognitionAlternative.newBuilder()
                                .setTranscript(words!!.take(heard).joinToString(" ")).setConfidence(if (isFinal) 0.9f else 0f))
                    ).build())
                }

                private fun fail(message: String) {
                    failed = true
                    responses.onError(Status.INVALID_ARGUMENT.withDescription(message).asRuntimeException())
                }
            }
    }
}
