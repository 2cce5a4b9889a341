package nl.zalnefen.voicemail.extensions

/**
 * Whether index is a valid position in this list.
 */
fun List<*>.containsIndex(index: Int): Boolean = index in indices
