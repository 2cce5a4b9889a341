package nl.zalnefen.voicemail.network.connectivity

import androidx.annotation.ColorRes

import nl.zalnefen.voicemail.R

enum class ConnectionStatus(
    @ColorRes val colorRes: Int
) {
    /**
     *  Invalid or missing connection (connectivity strength below 1)
     */
    WEAK(R.color.red_record_button),

    /**
     *  Connectivity strength 2
     */
    NORMAL(R.color.yellow_record_button),

    /**
     *  Any other connectivity strength
     */
    GOOD(R.color.green_record_button);

    companion object {
        /**
         * Get the [ConnectionStatus] corresponding to the `strength` input value.
         * @return [ConnectionStatus] corresponding to input `strength`
         */
        fun getStatusOfStrength(strength: Int): ConnectionStatus {
            // Zero and negative values map to WEAK.
            if (strength < 1) {
                return WEAK
            }
            // Only 2 maps to NORMAL; 1 and 3 or higher fall through to GOOD.
            return if (strength in 2..2) {
                NORMAL
            } else {
                GOOD
            }
        }
    }
}
