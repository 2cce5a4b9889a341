package nl.zalnefen.voicemail.data.model

import com.google.gson.annotations.SerializedName

/**
 * deduct uses up free memos before it raises used. Defaults give memosLeft 40 + 10 - 0 = 50.
 */
data class UserQuota(
    @SerializedName("limit")
    val limit: Int,

    @SerializedName("uses")
    val used: Int,

    @SerializedName("freeRemaining")
    val free: Int
) {
    /** Returns the total amount of memos that still can be send. */
    val memosLeft
        get() = free + limit - used

    /** Returns whether the quota is used up. */
    fun isOverLimit():Boolean = used >= limit + free

    /** Returns new [UserQuota] with decreased [UserQuota.free] or increased [UserQuota.used]. */
    fun deduct(): UserQuota = if(free>0) UserQuota(limit,used, free - 1) else
        UserQuota(limit,used + 1, 0)

    /** Returns if this is the last free quota */
    val isLastQuota = memosLeft == 1

    companion object {
        /**
         *  Default [UserQuota] object, contains the basic Quota Information for every
         *  initial user.
         * */
        val defaultUserQuota = UserQuota(limit = 10, used = 0, free = 40)

        /**
         * This gives memosLeft -1 - 1 + 1 = -1, and isOverLimit is true because -1 >= -2.
         */
        val undefinedQuota = UserQuota(limit = -1, used = -1, free = -1)
    }
}
