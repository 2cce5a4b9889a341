/*
 * Exception whose message names the event that could not be sent.
 */
package nl.zalnefen.voicemail.components.wearable

class FailedToSentMessageException(event: String): Exception("Failed to sent $event to target node.");
