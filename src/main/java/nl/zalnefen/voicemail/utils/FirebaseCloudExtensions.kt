/*
 * Converts Firebase callable results and plain objects by round-tripping them through JSON with
 * one shared Gson instance.
 */
package nl.zalnefen.voicemail.utils

import com.google.firebase.functions.HttpsCallableResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

val gson = Gson()

inline fun <reified T> HttpsCallableResult.serializeTo(): T {
    return gson.fromJson(gson.toJson(getData()), T::class.java)
}

/**
 * Lets an Rx Single of callable results be mapped straight to T.
 */
inline fun <reified T> Single<HttpsCallableResult>.map(): Single<T> {
    return map { it.serializeTo<T>() }
}

/**
 * Gson reads untyped numbers back as Double in the returned map.
 */
fun <T> T.serializeToMap(): Map<String, Any> {
    return gson.fromJson(gson.toJson(this), object : TypeToken<Map<String, Any>>() {}.type)
}
