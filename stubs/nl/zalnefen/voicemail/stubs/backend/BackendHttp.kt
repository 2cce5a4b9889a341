// Stand-in for the app's backend (which can't be had): request and answer helpers for its HTTP server
// (JSON, url-encoded and multipart bodies) and the outbox that receives the mails it sends.
package nl.zalnefen.voicemail.stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text get() = String(bytes, StandardCharsets.UTF_8)
}

class BackendCall(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath
    val query: Map<String, String> = decodeForm(exchange.requestURI.rawQuery)
    val body: ByteArray = exchange.requestBody.readBytes()
    private val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""

    val authorization: String? get() = exchange.requestHeaders.getFirst("Authorization")

    fun json(): Any? = if (body.isEmpty()) null else BackendClient.parse(String(body, StandardCharsets.UTF_8))

    /** Parts of a multipart/form-data body, or the fields of a url-encoded one. */
    val parts: List<Part> by lazy {
        if (contentType.startsWith("multipart/")) parseMultipart()
        else decodeForm(String(body, StandardCharsets.UTF_8)).map { (k, v) -> Part(k, null, null, v.toByteArray()) }
    }

    fun field(name: String): String? = parts.firstOrNull { it.name == name }?.text

    private fun parseMultipart(): List<Part> {
        val boundary = ("--" + contentType.substringAfter("boundary=").trim('"', ' ')).toByteArray()
        val result = mutableListOf<Part>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val headerStart = start + boundary.size + 2
            val next = indexOf(body, boundary, headerStart)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            if (headerEnd in 0 until next) {
                val headers = String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8)
                val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
                val type = headers.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                result += Part(name, fileName, type, body.copyOfRange(headerEnd + 4, next - 2))
            }
            start = next
        }
        return result
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    fun respond(status: Int, value: Any? = null, type: String = "application/json; charset=utf-8") {
        val bytes = when (value) {
            null -> if (status == 204) null else "null".toByteArray()
            is ByteArray -> value
            is String -> if (type.startsWith("application/json")) BackendClient.toJson(value).toByteArray() else value.toByteArray()
            else -> BackendClient.toJson(value).toByteArray(StandardCharsets.UTF_8)
        }
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes?.size?.toLong()?.takeIf { it > 0 } ?: -1)
        bytes?.takeIf { it.isNotEmpty() }?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    companion object {
        fun decodeForm(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.isNotEmpty() }
            .associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
    }
}

/** Writes each mail the backend sends as an RFC 822 file (<time>-<n>.eml) in the outbox folder. */
class Outbox(val folder: File) {
    class Attachment(val name: String, val contentType: String, val bytes: ByteArray, val inline: Boolean = false)

    private val counter = AtomicInteger()

    init {
        folder.mkdirs()
    }

    fun send(to: String, subject: String, text: String, attachments: List<Attachment> = emptyList()): File {
        val boundary = "part-" + System.nanoTime()
        val b64 = Base64.getMimeEncoder()
        val mail = StringBuilder()
            .append("From: Voice Memo <noreply@localhost>\r\n")
            .append("To: ").append(to).append("\r\n")
            .append("Subject: =?UTF-8?B?").append(Base64.getEncoder().encodeToString(subject.toByteArray())).append("?=\r\n")
            .append("Date: ").append(SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(Date())).append("\r\n")
            .append("MIME-Version: 1.0\r\n")
            .append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n")
            .append("--").append(boundary).append("\r\n")
            .append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n")
            .append(text).append("\r\n")
        attachments.forEachIndexed { i, a ->
            mail.append("--").append(boundary).append("\r\n")
                .append("Content-Type: ").append(a.contentType).append("; name=\"").append(a.name).append("\"\r\n")
                .append("Content-Disposition: ").append(if (a.inline) "inline" else "attachment")
                .append("; filename=\"").append(a.name).append("\"\r\n")
                .append(if (a.inline) "Content-ID: <image$i>\r\n" else "")
                .append("Content-Transfer-Encoding: base64\r\n\r\n")
                .append(b64.encodeToString(a.bytes)).append("\r\n")
        }
        mail.append("--").append(boundary).append("--\r\n")
        val file = File(folder, "${System.currentTimeMillis()}-${counter.incrementAndGet()}.eml")
        file.writeText(mail.toString())
        return file
    }
}
