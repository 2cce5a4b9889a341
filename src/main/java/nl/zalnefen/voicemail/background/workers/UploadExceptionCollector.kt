/*
 * Collects the failures from a batch of memo uploads, grouping exceptions by class and sorting
 * recipient emails by failure reason. Each add call files a MemoUploadException under its runtime
 * class and puts its email in the unverified, unregistered or unknown list. Any other throwable
 * only adds the memo's email to the unknown list. Callers then read counts, the exceptions of one
 * class, or the email lists.
 */
package nl.zalnefen.voicemail.background.workers

import kotlin.reflect.KClass

import nl.zalnefen.voicemail.data.manager.ApiManager.MemoUploadException
import nl.zalnefen.voicemail.data.model.Memo

class UploadExceptionCollector {

    /**
     * Keyed by the exact runtime class, so a subclass instance is stored under its own class, not
     * under a superclass passed to count or getOfType.
     */
    private val map: MutableMap<KClass<out Throwable>, MutableList<MemoUploadException>> =
        mutableMapOf()

    private val _unverifiedEmails: MutableList<String> = mutableListOf()
    private val _unregisteredEmails: MutableList<String> = mutableListOf()
    private val _unknownErrorEmails: MutableList<String> = mutableListOf()

    val unverifiedEmails: List<String> = _unverifiedEmails
    val unregisteredEmails: List<String> = _unregisteredEmails
    val unknownErrorEmails: List<String> = _unknownErrorEmails

    fun add(memo: Memo, uploadException: Throwable) {
        if (uploadException is MemoUploadException) {
            if (!map.containsKey(uploadException::class)) {
                map[uploadException::class] = mutableListOf()
            }
            map[uploadException::class]?.add(uploadException)

            when (uploadException.reason) {
                MemoUploadException.Reason.RECIPIENT_NOT_VERIFIED ->
                    _unverifiedEmails.add(uploadException.memo.recipientEmail)
                MemoUploadException.Reason.RECIPIENT_EMAIL_NOT_REGISTERED ->
                    _unregisteredEmails.add(uploadException.memo.recipientEmail)
                else ->
                    _unknownErrorEmails.add(memo.recipientEmail)
            }
        } else {
            _unknownErrorEmails.add(memo.recipientEmail)
        }
    }

    /**
     * True when every recorded class equals type; with nothing recorded it is also true, since all
     * on an empty set holds.
     */
    fun <T: MemoUploadException> containsJust(type: KClass<T>): Boolean =
        map.keys.all { it == type }

    fun <T: MemoUploadException> count(type: KClass<T>): Int =
        map[type]?.size ?: 0

    fun countAll(): Int = map.values.flatten().size

    /**
     * unknownErrorEmails is checked too, because a throwable that is not a MemoUploadException
     * adds an email without touching map.
     */
    fun isEmpty(): Boolean = map.isEmpty() && unknownErrorEmails.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    fun getAll(): List<MemoUploadException> = map.values.flatten()

    @Suppress("UNCHECKED_CAST")
    fun <T: MemoUploadException> getOfType(type: KClass<T>): List<T> =
        map.get(type)?.toList() as? List<T> ?: listOf()
}
