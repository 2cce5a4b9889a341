/*
 * Turns a Serializable object into bytes with Java object serialization, and turns such bytes back
 * into an object. The two functions are meant to be used as a pair.
 */
package nl.zalnefen.voicemail.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun serializeToByteArray(obj: Serializable): ByteArray {
    val bos = ByteArrayOutputStream()
    val out = ObjectOutputStream(bos)
    out.writeObject(obj)
    val bytes = bos.toByteArray()
    bos.close()
    out.close()
    return bytes
}

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> deserializeFromByteArray(data: ByteArray): T {
    val bis = ByteArrayInputStream(data)
    val ois = ObjectInputStream(bis)
    val obj = ois.readObject()
    bis.close()
    ois.close()
    // T is erased at runtime, so this cast is not checked here; a wrong T fails only where the
    // caller uses the result.
    return obj as T
}
