// Stand-in for the app's backend (which can't be had): its sign-in side. Accounts (anonymous, e-mail
// link, Google, Facebook, custom token), HMAC-signed ID tokens naming the sign-in provider, refresh
// tokens, custom tokens and one-time e-mail link codes.
package nl.zalnefen.voicemail.stubs.backend

import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class BackendAccounts {

    class Account(val uid: String) {
        var email: String? = null
        var anonymous = true
        val identities = mutableSetOf<String>()
        val createdAt = System.currentTimeMillis()
    }

    class Failure(val status: Int, message: String) : Exception(message)

    private class Refresh(val uid: String, val provider: String)
    private class LinkCode(val email: String, val expiresAt: Long)

    val accounts = mutableMapOf<String, Account>()
    private val refreshTokens = mutableMapOf<String, Refresh>()
    private val linkCodes = mutableMapOf<String, LinkCode>()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }

    fun randomToken(): String = ByteArray(24).also { random.nextBytes(it) }
        .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    fun byEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    private fun byIdentity(identity: String) = accounts.values.firstOrNull { identity in it.identities }

    fun create(): Account = Account(UUID.randomUUID().toString().replace("-", "").take(28)).also { accounts[it.uid] = it }

    fun delete(uid: String) {
        accounts.remove(uid)
        refreshTokens.values.removeIf { it.uid == uid }
    }

    // --- signed tokens: base64url(JSON payload) + "." + base64url(HMAC-SHA256) ---

    private fun sign(payload: Map<String, Any?>): String {
        val body = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(BackendClient.toJson(payload).toByteArray(StandardCharsets.UTF_8))
        // Tokens here have two parts, a base64url JSON payload and an HMAC-SHA256 over it, keyed
        // with a secret drawn anew for each BackendAccounts instance. Firebase Auth ID tokens, by
        // contrast, are three-part JWTs signed with RS256. A token from one instance therefore
        // fails verify in any other instance.
        return body + "." + mac(body)
    }

    private fun mac(body: String): String = Mac.getInstance("HmacSHA256")
        .apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        .doFinal(body.toByteArray(StandardCharsets.UTF_8))
        .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    /** The payload of a token this backend signed and that has not expired, else null. */
    private fun verify(token: String?, type: String): Map<*, *>? {
        val dot = token?.indexOf('.') ?: return null
        if (dot <= 0 || mac(token.substring(0, dot)) != token.substring(dot + 1)) return null
        val payload = runCatching {
            BackendClient.parse(String(Base64.getUrlDecoder().decode(token.substring(0, dot)), StandardCharsets.UTF_8))
        }.getOrNull() as? Map<*, *> ?: return null
        val exp = (payload["exp"] as? Number)?.toLong() ?: return null
        return payload.takeIf { it["type"] == type && exp * 1000 > System.currentTimeMillis() }
    }

    /** The account an "Authorization: Bearer <ID token>" header names, or null. */
    fun fromBearer(header: String?): Account? {
        if (header == null || !header.startsWith("Bearer ")) return null
        val uid = verify(header.removePrefix("Bearer ").trim(), "id")?.get("uid") as? String ?: return null
        return accounts[uid]
    }

    fun customToken(account: Account): String =
        sign(mapOf("type" to "custom", "uid" to account.uid, "exp" to now() + 3600))

    /** What a sign-in answers: the account and fresh ID and refresh tokens for the given provider. */
    fun session(account: Account, provider: String, refreshToken: String = randomToken()): Map<String, Any?> {
        refreshTokens[refreshToken] = Refresh(account.uid, provider)
        val idToken = sign(mapOf("type" to "id", "uid" to account.uid, "email" to account.email,
            "provider" to provider, "iat" to now(), "exp" to now() + 3600))
        return mapOf("uid" to account.uid, "email" to account.email, "anonymous" to account.anonymous,
            "idToken" to idToken, "refreshToken" to refreshToken, "createdAt" to account.createdAt)
    }

    private fun now() = System.currentTimeMillis() / 1000

    fun refresh(token: String?): Map<String, Any?> {
        val refresh = refreshTokens[token] ?: throw Failure(401, "Invalid refresh token")
        val account = accounts[refresh.uid] ?: throw Failure(401, "User not found")
        return session(account, refresh.provider, token!!)
    }

    fun signInAnonymously() = session(create(), "anonymous")

    fun signInWithCustomToken(token: String?): Map<String, Any?> {
        val uid = verify(token, "custom")?.get("uid") as? String ?: throw Failure(400, "Invalid custom token")
        return session(accounts[uid] ?: throw Failure(400, "User not found"), "custom")
    }

    // --- e-mail links ---

    fun newLinkCode(email: String): String =
        randomToken().also { linkCodes[it] = LinkCode(email, System.currentTimeMillis() + 3_600_000) }

    private fun linkCode(link: String?): String? =
        link?.substringAfter('?', "")?.split("&")?.firstOrNull { it.startsWith("oobCode=") }?.removePrefix("oobCode=")

    /** The provider and identity a credential proves; an e-mail link must be unused, unexpired and for this address. */
    private fun identity(credential: Map<*, *>): Triple<String, String, String?> {
        return when (val provider = credential["provider"]) {
            "password" -> {
                val email = credential["email"] as? String ?: throw Failure(400, "Missing email")
                val code = linkCodes[linkCode(credential["link"] as? String)]
                if (code == null || code.expiresAt < System.currentTimeMillis() || !code.email.equals(email, true)) {
                    throw Failure(400, "Invalid or expired action code")
                }
                Triple("password", "password:" + email.lowercase(), email)
            }
            "google.com", "facebook.com" -> {
                val token = (credential["idToken"] ?: credential["accessToken"]) as? String
                    ?: throw Failure(400, "Missing token")
                // The sign-in services are stand-ins: a JWT-shaped token gives its subject and e-mail,
                // any other token is the account's identity itself.
                val claims = runCatching {
                    BackendClient.parse(String(Base64.getUrlDecoder().decode(token.split(".")[1]))) as Map<*, *>
                }.getOrNull()
                Triple(provider as String, provider + ":" + (claims?.get("sub") ?: token), claims?.get("email") as? String)
            }
            else -> throw Failure(400, "Unknown provider $provider")
        }
    }

    private fun consumeLink(credential: Map<*, *>) {
        linkCodes.remove(linkCode(credential["link"] as? String))
    }

    fun signInWithCredential(credential: Map<*, *>): Map<String, Any?> {
        val (provider, identity, email) = identity(credential)
        val account = byIdentity(identity)
            ?: email?.let { byEmail(it) }?.also {
                if (provider != "password") throw Failure(409, "An account already exists with the same email address")
            }
            ?: create()
        account.identities += identity
        account.anonymous = false
        if (account.email == null) account.email = email
        consumeLink(credential)
        return session(account, provider)
    }

    /** Links a credential to an anonymous account; 409 when it already belongs to another account. */
    fun link(account: Account?, credential: Map<*, *>): Map<String, Any?> {
        if (account == null) throw Failure(401, "Unauthorized")
        // Linking here works only for an anonymous account and gives 400 for any other. Firebase
        // Auth, by contrast, links a credential to any signed-in user.
        if (!account.anonymous) throw Failure(400, "User is not anonymous")
        val (provider, identity, email) = identity(credential)
        val other = byIdentity(identity) ?: email?.let { byEmail(it) }
        if (other != null && other !== account) throw Failure(409, "This credential is already associated with a different user account")
        account.identities += identity
        account.anonymous = false
        if (email != null) account.email = email
        consumeLink(credential)
        return session(account, provider)
    }
}
