/*
 * Numbering is crossed: BOTTOM has index 0 but option 2, TOP the reverse.
 */
package nl.zalnefen.voicemail.data.model.options

enum class SaveButtonPositionOption(val index: Int, val option: Int) {
    BOTTOM(0, 2),
    TOP(1, 1)
}
