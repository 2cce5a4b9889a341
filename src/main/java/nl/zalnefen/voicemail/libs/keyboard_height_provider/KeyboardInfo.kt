package nl.zalnefen.voicemail.libs.keyboard_height_provider

/**
 * Last keyboard state seen by KeyboardHeightProvider.
 */
object KeyboardInfo {
    /**
     * 1 while the keyboard is open, 0 while it is closed.
     */
    @JvmStatic
    var keyboardState: Int = 0

    /**
     * Height of the keyboard the last time it was open, in pixels.
     */
    @JvmStatic
    var keyboardHeight: Int = 0
}
