// Stand-in for the LinkedIn sign-in as the Custom Tab would show it (LinkedIn and a browser can't be had
// here): a test or run plays the member who signs in. It opens the app's LinkedIn sign-in page (the
// URL the app launched, served by the backend replacement at the same path) with the member's e-mail,
// as LinkedIn would hand it over, and follows the page's redirect to the app's /auth/linkedin deep link.
package nl.zalnefen.voicemail.stubs.linkedin

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import nl.zalnefen.voicemail.stubs.backend.BackendClient

object StandInLinkedIn {

    /** The deep link the sign-in page at [launched] redirects to once [email] signed in to LinkedIn. */
    @JvmStatic
    fun signIn(launched: Uri, email: String): Uri {
        val page = Uri.parse(BackendClient.baseUrl()).buildUpon().path(launched.path)
            .encodedQuery(launched.encodedQuery).appendQueryParameter("email", email).build()
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            val location = connection.getHeaderField("Location")
                ?: throw IllegalStateException("LinkedIn sign-in failed: HTTP ${connection.responseCode}")
            return Uri.parse(location)
        } finally {
            connection.disconnect()
        }
    }
}
