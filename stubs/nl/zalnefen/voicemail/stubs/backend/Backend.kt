// Stand-in for the app's backend (which can't be had): a small HTTP server on loopback (JDK
// com.sun.net.httpserver) doing what the app's callers imply. It serves the REST API of network/Api.kt and
// ApiV2.kt, the Realtime Database the Firebase client stand-ins read, write and listen to, the callable
// Functions and the sign-in side. Mails it sends (memos with their attachments, sign-in links, e-mail
// change and recipient verification links) are files in its outbox folder.
// Start: Backend.start(port = 0) returns the base URL and sets the "voicemail.backend.url" property that
// the app (di/NetworkModule) and the stand-ins read; Backend.stop() ends it.
package nl.zalnefen.voicemail.stubs.backend

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import nl.zalnefen.voicemail.stubs.backend.BackendAccounts.Account
import nl.zalnefen.voicemail.stubs.backend.BackendAccounts.Failure

class Backend private constructor(val baseUrl: String, val folder: File) {

    companion object {
        private var server: HttpServer? = null
        private var executor: ExecutorService? = null

        /** The running backend, if any. */
        @JvmStatic
        var current: Backend? = null
            private set

        /** Starts the backend on 127.0.0.1 (port 0: any free port); its files go under [folder]. */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun start(port: Int = 0, folder: File = File(System.getProperty("java.io.tmpdir"), "voicemail-backend")): String {
            stop()
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val url = "http://127.0.0.1:${http.address.port}"
            val backend = Backend(url, folder)
            http.createContext("/") { exchange -> backend.handle(BackendCall(exchange)) }
            // One thread: requests are handled one after the other, so the state needs no locks.
            executor = Executors.newSingleThreadExecutor { Thread(it, "backend").apply { isDaemon = true } }
            http.executor = executor
            http.start()
            server = http
            current = backend
            System.setProperty(BackendClient.URL_PROPERTY, url)
            return url
        }

        @JvmStatic
        @Synchronized
        fun stop() {
            server?.stop(0)
            executor?.shutdownNow()
            server = null
            executor = null
            current = null
        }

        private const val DAILY_FREE_QUOTA = 10L
        private const val WELCOME_FREE_QUOTA = 40L
        private const val FREE_SKU = "free"
    }

    val outbox = Outbox(File(folder, "outbox"))
    val data = BackendData()
    val accounts = BackendAccounts()

    private class Memo(val uid: String, val recipient: String, var text: String?, val createdAt: Long, val files: List<File>) {
        var title: String? = null
        var description: String? = null
    }

    private class Quota(var daily: Long = DAILY_FREE_QUOTA, var welcome: Long = 0, var granted: Boolean = false)
    private class EmailChange(val uid: String, val email: String)

    private val memos = mutableMapOf<String, Memo>()
    private val quotas = mutableMapOf<String, Quota>()
    private val memoHistory = mutableMapOf<String, MutableList<Pair<Long, String>>>()
    private val purchases = mutableMapOf<String, MutableList<Map<*, *>>>()
    private val vttSessions = mutableMapOf<String, MutableList<Long>>()
    private val emailChanges = mutableMapOf<String, EmailChange>()
    private val inviteSecrets = mutableMapOf<String, Pair<String, Boolean>>()
    private val linkedInKeys = mutableMapOf<String, String>()
    private val speechTokens = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private var keyCounter = 0

    init {
        // The terms' last change is when this backend's data began; acceptances before it ask again.
        data.set("terms/lastUpdate", System.currentTimeMillis())
    }

    /** Whether [token] is a speech token this backend issued that has not expired (read by the speech stand-in). */
    fun isSpeechToken(token: String) = (speechTokens[token] ?: 0L) > System.currentTimeMillis()

    private fun newKey() = String.format(Locale.ROOT, "k%013d%04d", System.currentTimeMillis(), keyCounter++ % 10000)

    private fun handle(call: BackendCall) {
        try {
            route(call)
        } catch (failure: Failure) {
            call.respond(failure.status, mapOf("message" to failure.message))
        } catch (e: Exception) {
            call.respond(500, mapOf("message" to (e.message ?: e.toString())))
        }
    }

    private fun user(call: BackendCall): Account = accounts.fromBearer(call.authorization) ?: throw Failure(401, "Unauthorized")

    private fun route(call: BackendCall) {
        val path = call.path.trimEnd('/').ifEmpty { "/" }
        when {
            path == "/_firebase/version" -> call.respond(200, data.version)
            path.startsWith("/_firebase/db") -> database(call, path.removePrefix("/_firebase/db"))
            path.startsWith("/_firebase/auth/") -> auth(call, path.removePrefix("/_firebase/auth/"))
            // The bearer check runs before the function name is looked at, so any call without a
            // signed-in account fails with 401, even one to an unknown name; Firebase instead
            // passes a call without a token to the function with no auth context. Data that is not
            // a JSON object reaches the function as null. Failures thrown here come back through
            // handle as a bare message with the HTTP status, not as the error object with a status
            // name that Firebase callables send.
            path.startsWith("/_firebase/functions/") -> call.respond(200, mapOf("result" to
                function(path.removePrefix("/_firebase/functions/"), user(call), (call.json() as? Map<*, *>)?.get("data") as? Map<*, *>)))
            else -> api(call, call.method + " " + path)
        }
    }

    // --- Realtime Database ---

    private fun database(call: BackendCall, path: String) {
        val uid = accounts.fromBearer(call.authorization)?.uid
        when (call.method) {
            "GET" -> {
                if (!data.canRead(uid, path)) throw Failure(403, "Permission denied")
                val equalTo = call.query["equalTo"]?.let { BackendClient.parse(it) }
                // Only orderBy, equalTo and limitToLast are read here; the Firebase Realtime
                // Database REST API also takes startAt, endAt, limitToFirst and shallow, which
                // this stub ignores.
                call.respond(200, data.query(path, call.query["orderBy"], equalTo, call.query.containsKey("equalTo"),
                    call.query["limitToLast"]?.toInt()))
            }
            else -> {
                if (!data.canWrite(uid, path)) throw Failure(403, "Permission denied")
                when (call.method) {
                    "PUT" -> data.set(path, call.json())
                    "PATCH" -> @Suppress("UNCHECKED_CAST") data.update(path, call.json() as Map<String, Any?>)
                    "DELETE" -> data.remove(path)
                    else -> throw Failure(405, "Method not allowed")
                }
                // Every write answers 204 with no body. The Firebase Realtime Database REST API
                // answers PUT and PATCH with 200 and the written data, and DELETE with 200 and
                // null, unless print=silent is asked for.
                call.respond(204)
            }
        }
    }

    // --- sign-in ---

    private fun auth(call: BackendCall, operation: String) {
        val body = call.json() as? Map<*, *> ?: emptyMap<String, Any>()
        val answer = when (operation) {
            "signInAnonymously" -> accounts.signInAnonymously()
            "signInWithCredential" -> accounts.signInWithCredential(body)
            "signInWithCustomToken" -> accounts.signInWithCustomToken(body["token"] as? String)
            "link" -> accounts.link(accounts.fromBearer(call.authorization), body)
            "token" -> accounts.refresh(body["refreshToken"] as? String)
            else -> throw Failure(404, "Not found")
        }
        if (answer["anonymous"] == false) markInviteeVerified(answer["uid"] as String)
        call.respond(200, answer)
    }

    // --- callable Functions ---

    private fun function(name: String, account: Account, data: Map<*, *>?): Any? {
        val uid = account.uid
        return when (name) {
            "getQuota" -> quota(uid, TimeZone.getTimeZone(data?.get("timezone") as? String ?: "GMT").toZoneId())
            "addMemoHistory" -> {
                val date = (data?.get("date") as? Number)?.toLong() ?: throw Failure(400, "Missing date")
                memoHistory.getOrPut(uid) { mutableListOf() } += date to (data["type"]?.toString() ?: "")
                quota(uid, ZoneId.systemDefault())
            }
            "getSubscription" -> mapOf("subscription" to (this.data.get("users/$uid/activeSubscription") ?: FREE_SKU))
            "updateSubscription" -> {
                val sku = data?.get("subscription") as? String ?: throw Failure(400, "Missing subscription")
                // Only a purchase recorded through addSubscriptionHistory makes a paid subscription active.
                if (sku != FREE_SKU && purchases[uid].orEmpty().none { it["sku"] == sku }) {
                    throw Failure(403, "No purchase of $sku")
                }
                this.data.set("users/$uid/activeSubscription", sku)
                this.data.set("users/$uid/activeSubscriptionSkus", if (sku == FREE_SKU) null else mapOf(sku to true))
                mapOf("subscription" to sku)
            }
            "addSubscriptionHistory" -> {
                val sku = data?.get("sku") as? String
                val id = (data?.get("purchaseId") ?: data?.get("orderId") ?: data?.get("purchaseToken")) as? String
                if (sku.isNullOrBlank() || id.isNullOrBlank()) throw Failure(400, "A purchase needs an id and a sku")
                purchases.getOrPut(uid) { mutableListOf() }.apply { removeIf { it["purchaseId"] == id }; add(data + ("purchaseId" to id)) }
                mapOf("purchases" to purchases[uid]!!.size)
            }
            "createCustomTokenKey" -> {
                if (!account.anonymous) throw Failure(400, "Only anonymous users link a LinkedIn account")
                val key = accounts.randomToken()
                linkedInKeys[key] = uid
                mapOf("customTokenKey" to key)
            }
            "addVttSession" -> {
                val duration = (data?.get("duration") as? Number)?.toLong() ?: throw Failure(400, "Missing duration")
                val sessions = vttSessions.getOrPut(uid) { mutableListOf() }.apply { add(duration) }
                mapOf("sessions" to sessions.size, "totalDuration" to sessions.sum())
            }
            else -> throw Failure(404, "No function $name")
        }
    }

    /** Welcome memos are used first, then the daily limit counts the memos of today in [zone]. */
    private fun quota(uid: String, zone: ZoneId): Map<String, Long> {
        val quota = quotas.getOrPut(uid) { Quota() }
        val today = Instant.now().atZone(zone).toLocalDate()
        var free = quota.welcome
        var usedToday = 0L
        memoHistory[uid].orEmpty().sortedBy { it.first }.forEach { (date, _) ->
            when {
                free > 0 -> free--
                Instant.ofEpochMilli(date).atZone(zone).toLocalDate() == today -> usedToday++
            }
        }
        return mapOf("limit" to quota.daily, "uses" to usedToday, "freeRemaining" to free)
    }

    // --- REST API (network/Api.kt, network/ApiV2.kt) ---

    private fun api(call: BackendCall, route: String) {
        when (route) {
            "GET /version" -> call.respond(200, mapOf("version" to 2))
            "POST /auth/request-email" -> {
                val email = validEmail(call.field("email"))
                val deletion = call.field("deletion") == "true"
                val link = "$baseUrl/__/auth/action?mode=signIn&oobCode=${accounts.newLinkCode(email)}&lang=en"
                if (deletion) {
                    outbox.send(email, "Confirm deleting your Voice Memo account",
                        "Open this link on your phone to confirm that your account is deleted:\n$link\n")
                } else {
                    outbox.send(email, "Sign in to Voice Memo", "Open this link on your phone to sign in:\n$link\n")
                }
                call.respond(200, mapOf("result" to email))
            }
            "POST /memos", "POST /v2/memos" -> sendMemo(call, user(call))
            "POST /v2/memos/images" -> sendImages(call, user(call))
            "POST /v2/edit-memo" -> editMemo(call, user(call))
            "POST /recipients" -> {
                val uid = user(call).uid
                val body = call.json() as? Map<*, *> ?: throw Failure(400, "Missing body")
                val email = validEmail(body["email"] as? String)
                if (findExtra(uid, email) != null) throw Failure(409, "Email is already registered")
                val external = body["external"] == true
                addExtra(uid, email, external, verified = !external && body["verified"] != false)
                call.respond(204)
            }
            "DELETE /recipients" -> {
                val uid = user(call).uid
                val emails = (call.json() as? List<*>).orEmpty().map { it.toString().lowercase() }
                extras(uid).filter { (it.value["email"] as? String)?.lowercase() in emails }
                    .forEach { data.remove("users/$uid/extras/${it.key}") }
                call.respond(204)
            }
            "PUT /recipients" -> {
                val uid = user(call).uid
                (call.json() as? Map<*, *>).orEmpty().forEach { (old, new) ->
                    val (key, extra) = findExtra(uid, old.toString()) ?: throw Failure(404, "Recipient not registered")
                    data.remove("users/$uid/extras/$key")
                    addExtra(uid, validEmail(new?.toString()), extra["external"] == true, extra["external"] != true,
                        (extra["order"] as? Number)?.toLong())
                }
                call.respond(204)
            }
            "PUT /recipients/reorder" -> {
                val uid = user(call).uid
                (call.json() as? Map<*, *>).orEmpty().forEach { (email, order) ->
                    findExtra(uid, email.toString())?.let { data.set("users/$uid/extras/${it.first}/order", order) }
                }
                call.respond(204)
            }
            "GET /recipients/verify", "GET /recipients/unsubscribe", "GET /recipients/resubscribe" ->
                recipientLink(call, route.substringAfterLast('/'))
            "POST /user/update-quota" -> {
                val quota = quotas.getOrPut(user(call).uid) { Quota() }
                // The welcome memos are granted once, at most the backend's own amounts.
                if (!quota.granted) {
                    quota.granted = true
                    quota.welcome = (call.field("initialFreeQuota")?.toLongOrNull() ?: 0).coerceIn(0, WELCOME_FREE_QUOTA)
                    quota.daily = (call.field("dailyFreeQuota")?.toLongOrNull() ?: DAILY_FREE_QUOTA).coerceIn(0, DAILY_FREE_QUOTA)
                }
                call.respond(204)
            }
            "DELETE /user/delete" -> {
                val uid = user(call).uid
                accounts.delete(uid)
                listOf("users/$uid", "changeEmailRequest/$uid", "notification/$uid").forEach { data.remove(it) }
                memos.values.removeIf { it.uid == uid }
                listOf(quotas, memoHistory, purchases, vttSessions, inviteSecrets).forEach { it.remove(uid) }
                emailChanges.values.removeIf { it.uid == uid }
                call.respond(204)
            }
            "POST /user", "PUT /user" ->
                requestEmailChange(call, user(call), (call.json() as? Map<*, *>)?.get("email") as? String, false)
            "POST /user/create-update-email-request" ->
                requestEmailChange(call, user(call), call.field("email"), call.field("autoVerify") == "1")
            "DELETE /user/cancel-update-email-request" -> {
                val uid = user(call).uid
                emailChanges.values.removeIf { it.uid == uid }
                data.remove("changeEmailRequest/$uid")
                call.respond(204)
            }
            "POST /user/verify-update-email-request" -> {
                val account = user(call)
                val change = emailChanges[call.query["token"]]
                if (change == null || change.uid != account.uid) throw Failure(400, "Invalid token")
                val other = accounts.byEmail(change.email)
                if (other != null && other !== account) throw Failure(409, "Email is already registered")
                emailChanges.remove(call.query["token"])
                data.remove("changeEmailRequest/${account.uid}")
                setEmail(account, change.email)
                call.respond(200, mapOf("customToken" to accounts.customToken(account)))
            }
            "POST /create-invite-link" -> {
                val uid = user(call).uid
                val manual = call.field("manual") == "true"
                val secret = inviteSecrets[uid]?.first ?: accounts.randomToken()
                inviteSecrets[uid] = secret to manual
                call.respond(200, mapOf("result" to "$baseUrl/accept-invite/$uid/$secret"))
            }
            "POST /accept-invite" -> {
                val invitee = user(call)
                val inviter = call.field("userId") ?: ""
                if (inviteSecrets[inviter]?.first != call.field("secret") || inviter == invitee.uid) {
                    throw Failure(400, "Invalid token")
                }
                data.set("users/$inviter/invitedUsers/${invitee.uid}", mapOf("invitedAt" to System.currentTimeMillis(),
                    "verified" to !invitee.anonymous, "manual" to inviteSecrets[inviter]!!.second))
                call.respond(200, mapOf("result" to inviter))
            }
            "GET /auth/speech" -> {
                user(call)
                val token = accounts.randomToken()
                speechTokens[token] = System.currentTimeMillis() + 3_600_000
                call.respond(200, mapOf("accessToken" to token, "expiresIn" to 3600))
            }
            "POST /migrate" -> {
                val uid = user(call).uid
                data.set("users/$uid/version/migratedAt", System.currentTimeMillis())
                call.respond(204)
            }
            "GET /linkedin-auth.html" -> linkedIn(call)
            else -> if (route.startsWith("GET /files/")) file(call) else throw Failure(404, "Not found")
        }
    }

    private fun validEmail(email: String?): String {
        val trimmed = email?.trim().orEmpty()
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(trimmed)) throw Failure(400, "Invalid email")
        return trimmed
    }

    @Suppress("UNCHECKED_CAST")
    private fun extras(uid: String) = (data.get("users/$uid/extras") as? Map<String, Map<String, Any?>>).orEmpty()

    private fun findExtra(uid: String, email: String) =
        extras(uid).entries.firstOrNull { (it.value["email"] as? String).equals(email, ignoreCase = true) }?.toPair()

    /** An external recipient is verified only through the link mailed to it. */
    private fun addExtra(uid: String, email: String, external: Boolean, verified: Boolean, order: Long? = null) {
        val token = accounts.randomToken()
        data.set("users/$uid/extras/${newKey()}", mapOf("email" to email, "external" to external, "verified" to verified,
            "useCount" to 0, "order" to (order ?: extras(uid).size.toLong()), "subscriptionToken" to token))
        if (!verified) {
            outbox.send(email, "Confirm receiving Voice Memo mails",
                "${accounts.accounts[uid]?.email ?: "A Voice Memo user"} wants to send you memos. Confirm with this link:\n" +
                    "$baseUrl/recipients/verify?token=$token\n")
        }
    }

    private fun recipientLink(call: BackendCall, action: String) {
        val token = call.query["token"]
        for (account in accounts.accounts.values) {
            val (key, extra) = extras(account.uid).entries.firstOrNull { it.value["subscriptionToken"] == token }?.toPair() ?: continue
            val email = extra["email"] as String
            when (action) {
                "verify" -> data.set("users/${account.uid}/extras/$key/verified", true)
                else -> {
                    val unsubscribe = action == "unsubscribe"
                    data.set("users/${account.uid}/unsubscribedRecipients/$key", if (unsubscribe) mapOf("email" to email) else null)
                    data.set("notification/${account.uid}/subscription/${newKey()}", mapOf("email" to email,
                        "resubscribed" to !unsubscribe, "updatedAt" to System.currentTimeMillis(), "wasDisplayed" to false))
                }
            }
            call.respond(200, "Done: $action $email", "text/plain; charset=utf-8")
            return
        }
        throw Failure(400, "Invalid token")
    }

    /** 404 when the address is neither the user's own nor one of their recipients, 403 when not verified or unsubscribed. */
    private fun checkRecipient(account: Account, email: String): String? {
        if (account.email.equals(email, ignoreCase = true)) return null
        val (key, extra) = findExtra(account.uid, email) ?: throw Failure(404, "Recipient not registered")
        if (extra["verified"] != true || data.get("users/${account.uid}/unsubscribedRecipients/$key") != null) {
            throw Failure(403, "Recipient not verified")
        }
        data.set("users/${account.uid}/extras/$key/useCount", ((extra["useCount"] as? Number)?.toLong() ?: 0) + 1)
        return key
    }

    private fun storeFiles(memoId: String, parts: List<Part>): List<File> = parts.mapIndexed { i, part ->
        val name = (part.fileName ?: "file$i").substringAfterLast('/').ifEmpty { "file$i" }
        File(folder, "files/$memoId/$name").apply { parentFile.mkdirs(); writeBytes(part.bytes) }
    }

    private fun footer(account: Account, extraKey: String?): String {
        val token = extraKey?.let { extras(account.uid)[it]?.get("subscriptionToken") } ?: return ""
        return "\n--\nSent with Voice Memo by ${account.email ?: "a Voice Memo user"}. " +
            "Stop receiving these mails: $baseUrl/recipients/unsubscribe?token=$token\n"
    }

    private fun createdAt(call: BackendCall) = (call.field("createdAt") ?: call.field("date"))?.toLongOrNull()
        ?.let { if (it < 100_000_000_000L) it * 1000 else it } ?: System.currentTimeMillis()

    private fun sendMemo(call: BackendCall, account: Account) {
        val email = validEmail(call.field("email"))
        val text = call.field("text")
        val fileParts = call.parts.filter { it.fileName != null }
        if (text == null && fileParts.isEmpty()) throw Failure(400, "A memo needs text or a file")
        val extraKey = checkRecipient(account, email)
        val memoId = newKey()
        val files = storeFiles(memoId, fileParts)
        memos[memoId] = Memo(account.uid, email, text, createdAt(call), files)
        // Voice memo option: 1 link only, 2 attachment and link, 3 attachment only.
        val option = call.field("attachment")?.toIntOrNull() ?: 3
        val kind = when {
            text != null -> "Text memo"
            fileParts.all { it.contentType?.startsWith("image") == true } -> "Photo memo"
            else -> "Voice memo"
        }
        var subject = if (call.field("previewSubject") == "true" && !text.isNullOrBlank()) {
            text.lineSequence().first().take(60)
        } else kind
        if (call.field("cleanSubject") != "true") subject = "[Voice Memo] $subject"
        val body = StringBuilder(text ?: "$kind of ${Instant.ofEpochMilli(createdAt(call))}").append('\n')
        if (option == 1 || option == 2) files.forEach { body.append("Listen: $baseUrl/files/$memoId/${it.name}\n") }
        val attachments = if (option == 1) emptyList() else fileParts.zip(files) { part, file ->
            Outbox.Attachment(file.name, part.contentType ?: "application/octet-stream", part.bytes)
        }
        outbox.send(email, subject, body.toString() + footer(account, extraKey), attachments)
        call.respond(200, mapOf("memoId" to memoId))
    }

    private fun sendImages(call: BackendCall, account: Account) {
        val email = validEmail(call.field("email"))
        val images = call.parts.filter { it.name == "image[]" }
        if (images.isEmpty()) throw Failure(400, "A photo memo needs images")
        val extraKey = checkRecipient(account, email)
        val memoId = newKey()
        val text = call.field("text").orEmpty()
        val files = storeFiles(memoId, images)
        memos[memoId] = Memo(account.uid, email, text, createdAt(call), files)
        val body = StringBuilder(text).append('\n')
        if (call.field("includePictureLink") == "1") files.forEach { body.append("Photo: $baseUrl/files/$memoId/${it.name}\n") }
        val attachments = mutableListOf<Outbox.Attachment>()
        images.zip(files).forEach { (part, file) ->
            val type = part.contentType ?: "image/jpeg"
            if (call.field("includePictureAttachments") == "1") attachments += Outbox.Attachment(file.name, type, part.bytes)
            if (call.field("includePictureBody") == "1") attachments += Outbox.Attachment(file.name, type, part.bytes, inline = true)
        }
        val subject = "[Voice Memo] " + text.lineSequence().first().take(60).ifBlank { "Photo memo" }
        outbox.send(email, subject, body.toString() + footer(account, extraKey), attachments)
        call.respond(200, mapOf("memoId" to memoId))
    }

    private fun editMemo(call: BackendCall, account: Account) {
        val body = call.json() as? Map<*, *> ?: throw Failure(400, "Missing body")
        val memo = memos[body["memoId"]]?.takeIf { it.uid == account.uid } ?: throw Failure(404, "Memo not found")
        (body["title"] as? String)?.let { memo.title = it }
        (body["text"] as? String)?.let { memo.text = it }
        (body["description"] as? String)?.let { memo.description = it }
        val text = listOfNotNull(memo.text, memo.description).joinToString("\n")
        outbox.send(memo.recipient, "[Voice Memo] Edited: " + (memo.title ?: text.lineSequence().first().take(60)),
            text + "\n" + memo.files.joinToString("") { "File: $baseUrl/files/${body["memoId"]}/${it.name}\n" })
        call.respond(204)
    }

    private fun file(call: BackendCall) {
        val parts = call.path.removePrefix("/files/").split("/")
        val file = if (parts.size == 2 && memos.containsKey(parts[0])) File(folder, "files/${parts[0]}/${parts[1]}") else null
        if (file == null || !file.isFile) throw Failure(404, "Not found")
        call.respond(200, file.readBytes(), "application/octet-stream")
    }

    private fun requestEmailChange(call: BackendCall, account: Account, requested: String?, autoVerify: Boolean) {
        val email = validEmail(requested)
        val other = accounts.byEmail(email)
        if (other != null && other !== account) throw Failure(409, "Email is already registered")
        if (autoVerify) {
            setEmail(account, email)
            call.respond(200, mapOf("customToken" to accounts.customToken(account)))
            return
        }
        emailChanges.values.removeIf { it.uid == account.uid }
        val token = accounts.randomToken()
        emailChanges[token] = EmailChange(account.uid, email)
        data.set("changeEmailRequest/${account.uid}", mapOf("email" to email))
        outbox.send(email, "Confirm your new Voice Memo address",
            "Open this link on your phone to use this address:\n$baseUrl/user/verify-update-email-request?token=$token\n")
        call.respond(200, mapOf("message" to "Verification mail sent"))
    }

    private fun setEmail(account: Account, email: String) {
        account.email = email
        account.anonymous = false
        account.identities.removeIf { it.startsWith("password:") }
        account.identities += "password:" + email.lowercase()
        markInviteeVerified(account.uid)
    }

    /** An invited user counts once they have a real account. */
    private fun markInviteeVerified(uid: String) {
        accounts.accounts.keys.filter { data.get("users/$it/invitedUsers/$uid") != null }
            .forEach { data.set("users/$it/invitedUsers/$uid/verified", true) }
    }

    /**
     * The LinkedIn sign-in page: the LinkedIn stand-in opens it with the member's e-mail. An anonymous
     * user's key upgrades that user; otherwise the account with that e-mail signs in (made when new).
     * It redirects to the app's /auth/linkedin deep link with a custom token.
     */
    private fun linkedIn(call: BackendCall) {
        val email = validEmail(call.query["email"])
        val keyed = call.query["key"]?.let { linkedInKeys.remove(it) }?.let { accounts.accounts[it] }
        val other = accounts.byEmail(email)
        val account = when {
            keyed != null && other != null && other !== keyed -> throw Failure(409, "Email is already registered")
            keyed != null -> keyed
            else -> other ?: accounts.create()
        }
        setEmail(account, email)
        call.exchange.responseHeaders.set("Location", "$baseUrl/auth/linkedin?access_token=${accounts.customToken(account)}")
        call.respond(302, "", "text/plain")
    }
}
