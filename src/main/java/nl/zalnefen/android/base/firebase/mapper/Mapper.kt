package nl.zalnefen.android.base.firebase.mapper

import com.google.firebase.database.DataSnapshot
import io.reactivex.functions.Function
import nl.zalnefen.voicemail.components.data.firebase.model.FirebaseKey

/**
 * Functions that turn a database snapshot into model objects. A setter annotated with FirebaseKey
 * receives the key of the node the object was read from.
 */
object Mapper {

    /**
     * Maps the snapshot itself; fails when the snapshot holds no value.
     */
    @JvmStatic
    fun <T : Any> of(clazz: Class<T>): Function<DataSnapshot, T> = Function { snapshot ->
        map(snapshot, clazz) ?: throw NoSuchElementException("No value at ${snapshot.key}")
    }

    /**
     * Maps each child of the snapshot, in the snapshot's order; children without a value are
     * skipped.
     */
    @JvmStatic
    fun <T : Any> listOf(clazz: Class<T>): Function<DataSnapshot, List<T>> = Function { snapshot ->
        snapshot.children.mapNotNull { child -> map(child, clazz) }
    }

    /**
     * Maps each child of the snapshot under its key.
     */
    @JvmStatic
    fun <T : Any> mapOf(clazz: Class<T>): Function<DataSnapshot, Map<String, T>> = Function { snapshot ->
        val result = LinkedHashMap<String, T>()
        for (child in snapshot.children) {
            val key = child.key ?: continue
            map(child, clazz)?.let { result[key] = it }
        }
        result
    }

    private fun <T : Any> map(snapshot: DataSnapshot, clazz: Class<T>): T? {
        if (!snapshot.exists()) return null
        // Boolean::class.java and the like are primitive classes; the snapshot gives boxed values.
        val value = snapshot.getValue(clazz.kotlin.javaObjectType) ?: return null
        setKey(value, snapshot.key)
        return value
    }

    private fun setKey(value: Any, key: String?) {
        var type: Class<*>? = value.javaClass
        while (type != null && type != Any::class.java) {
            for (method in type.declaredMethods) {
                if (method.isAnnotationPresent(FirebaseKey::class.java) && method.parameterTypes.size == 1) {
                    method.setAccessible(true)
                    method.invoke(value, key)
                }
            }
            type = type.superclass
        }
    }
}
