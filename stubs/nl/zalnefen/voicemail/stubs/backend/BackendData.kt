// Stand-in for the app's backend (which can't be had): the Realtime Database tree it keeps, with the
// access rules the app's reads and writes need. Values are plain JSON values; maps are key-sorted.
package nl.zalnefen.voicemail.stubs.backend

import java.util.TreeMap

class BackendData {

    /** Keys that are whole numbers sort first, by value; the others sort as text (push keys by time). */
    private val keyOrder = Comparator<String> { a, b ->
        val x = a.toLongOrNull()
        val y = b.toLongOrNull()
        when {
            x != null && y != null -> x.compareTo(y)
            x != null -> -1
            y != null -> 1
            else -> a.compareTo(b)
        }
    }

    private var root: Any? = null

    /** Counts changes; clients poll it to know when to re-read what they listen to. */
    var version = 0L
        private set

    private fun segments(path: String) = path.split("/").filter { it.isNotEmpty() }

    /** Lists become maps keyed by index, nulls are dropped, empty maps vanish. */
    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> TreeMap<String, Any?>(keyOrder).apply {
            value.forEach { (k, v) -> normalize(v)?.let { put(k.toString(), it) } }
        }.takeIf { it.isNotEmpty() }
        is List<*> -> normalize(value.withIndex().associate { it.index.toString() to it.value })
        is Int -> value.toLong()
        else -> value
    }

    fun get(path: String): Any? {
        var node = root
        for (segment in segments(path)) node = (node as? Map<*, *>)?.get(segment) ?: return null
        return node
    }

    fun set(path: String, value: Any?) {
        root = setIn(root, segments(path), normalize(value))
        version++
    }

    fun update(path: String, children: Map<String, Any?>) {
        children.forEach { (childPath, value) -> root = setIn(root, segments(path) + segments(childPath), normalize(value)) }
        version++
    }

    fun remove(path: String) = set(path, null)

    @Suppress("UNCHECKED_CAST")
    private fun setIn(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = TreeMap<String, Any?>(keyOrder)
        (node as? Map<String, Any?>)?.let { map.putAll(it) }
        val child = setIn(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.takeIf { it.isNotEmpty() }
    }

    /** A read with orderBy (a child name or "\$key"), equalTo and limitToLast, as the client's Query sends them. */
    fun query(path: String, orderBy: String?, equalTo: Any?, hasEqualTo: Boolean, limitToLast: Int?): Any? {
        val node = get(path)
        if (node !is Map<*, *> || (orderBy == null && limitToLast == null)) return node
        fun sortValue(entry: Map.Entry<*, *>): Any? =
            if (orderBy == null || orderBy == "\$key") entry.key else (entry.value as? Map<*, *>)?.get(orderBy)
        var entries = node.entries.toList()
        if (hasEqualTo) entries = entries.filter { sameValue(sortValue(it), equalTo) }
        if (orderBy != null && orderBy != "\$key") {
            entries = entries.sortedWith(compareBy<Map.Entry<*, *>>({ rank(sortValue(it)) }, { sortValue(it).toString() }))
        }
        if (limitToLast != null) entries = entries.takeLast(limitToLast)
        return entries.associateTo(LinkedHashMap()) { it.key.toString() to it.value }.takeIf { it.isNotEmpty() }
    }

    private fun sameValue(a: Any?, b: Any?) =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    private fun rank(value: Any?) = when (value) {
        null -> 0; false -> 1; true -> 2; is Number -> 3; is String -> 4; else -> 5
    }

    /** What a signed-in user may read: their own nodes and the terms. */
    fun canRead(uid: String?, path: String): Boolean {
        val s = segments(path)
        if (uid == null || s.isEmpty()) return false
        return s[0] == "terms" || (s.size >= 2 && s[0] in OWN_NODES && s[1] == uid)
    }

    /** What a signed-in user may write: the nodes the app writes itself, never subscription or quota data. */
    fun canWrite(uid: String?, path: String): Boolean {
        val s = segments(path)
        if (uid == null || s.size < 2 || s[1] != uid) return false
        return (s[0] == "users" && s.size >= 3 && s[2] in USER_WRITABLE) || s[0] == "notification"
    }

    companion object {
        private val OWN_NODES = setOf("users", "changeEmailRequest", "notification")
        private val USER_WRITABLE = setOf("terms", "version", "usedTrial", "acceptedInvites")
    }
}
