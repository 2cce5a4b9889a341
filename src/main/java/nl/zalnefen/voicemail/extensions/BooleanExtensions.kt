package nl.zalnefen.voicemail.extensions

/**
 * "1" for true, "0" for false.
 */
fun Boolean.asIntString(): String = if (this) "1" else "0"

/**
 * "true" or "false".
 */
fun Boolean.asString(): String = toString()
