/*
 * HIGH is the sole size: index 2, 1806 wide by 1029 high.
 */
package nl.zalnefen.voicemail.data.model.options

enum class PhotoMemoSize(val index: Int, val desiredWidth: Int, val desiredHeight: Int) {
    HIGH(2, 1806, 1029)
}
