package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import com.google.auth.Credentials
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import java.io.IOException
import java.net.URI

/**
 * Adds the request metadata of [credentials] (the OAuth2 access token as an `Authorization`
 * header) to every call made on the channel. When no metadata can be had, the call is closed as
 * unauthenticated without being started.
 */
class GoogleCredentialsInterceptor(private val credentials: Credentials) : ClientInterceptor {

    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> =
        object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            override fun start(responseListener: Listener<RespT>, headers: Metadata) {
                val serviceUri = URI("https", next.authority(), "/" + method.serviceName, null, null)
                val metadata = try {
                    credentials.getRequestMetadata(serviceUri)
                } catch (e: IOException) {
                    responseListener.onClose(Status.UNAUTHENTICATED.withCause(e), Metadata())
                    return
                }
                metadata?.forEach { (name, values) ->
                    val key = Metadata.Key.of(name, Metadata.ASCII_STRING_MARSHALLER)
                    values.forEach { headers.put(key, it) }
                }
                super.start(responseListener, headers)
            }
        }
}
