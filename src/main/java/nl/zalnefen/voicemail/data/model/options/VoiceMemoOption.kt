/*
 * Index follows declaration order; option differs, e.g. LINK_ONLY index 2 but option 1.
 */
package nl.zalnefen.voicemail.data.model.options

enum class VoiceMemoOption(val index: Int, val option: Int) {
    ATTACHMENT_AND_LINK(0, 2),
    ATTACHMENT_ONLY(1, 3),
    LINK_ONLY(2, 1)
}
