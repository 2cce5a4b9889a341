package nl.zalnefen.voicemail.ui.home.tabs.text

/**
 * Thrown when a text memo is empty.
 */
class EmptyTextMemoException : Exception("text memo is empty")
