/*
 * Exception with a fixed message for when no node is found.
 */
package nl.zalnefen.voicemail.components.wearable

class NodeNotFoundException: Exception("node not found.");
