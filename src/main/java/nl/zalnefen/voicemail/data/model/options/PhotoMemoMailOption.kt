/*
 * Option is always index plus one, e.g. LINK index 3, option 4.
 */
package nl.zalnefen.voicemail.data.model.options

enum class PhotoMemoMailOption(val index: Int, val option: Int) {
    ATTACHMENT_AND_LINK(0, 1),
    BODY_AND_LINK(1, 2),
    ATTACHMENT(2, 3),
    LINK(3, 4),
    BODY(4, 5)
}
