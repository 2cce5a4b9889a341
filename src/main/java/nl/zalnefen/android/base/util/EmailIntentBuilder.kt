package nl.zalnefen.android.base.util

import android.content.Intent
import android.net.Uri

/**
 * Builds an intent that opens a mail app with the recipient, subject and body filled in.
 */
class EmailIntentBuilder private constructor() {

    private val to = mutableListOf<String>()
    private var subject: String? = null
    private var body: String? = null

    fun to(email: String): EmailIntentBuilder = apply { to.add(email) }

    fun subject(subject: String): EmailIntentBuilder = apply { this.subject = subject }

    fun body(body: String): EmailIntentBuilder = apply { this.body = body }

    /**
     * A mailto: intent, so only mail apps answer it.
     */
    fun build(): Intent {
        val uri = StringBuilder("mailto:").append(to.joinToString(",") { Uri.encode(it) })
        val query = listOfNotNull(
            subject?.let { "subject=" + Uri.encode(it) },
            body?.let { "body=" + Uri.encode(it) }
        )
        if (query.isNotEmpty()) uri.append('?').append(query.joinToString("&"))
        return Intent(Intent.ACTION_SENDTO, Uri.parse(uri.toString()))
    }

    companion object {
        @JvmStatic
        fun create(): EmailIntentBuilder = EmailIntentBuilder()
    }
}
