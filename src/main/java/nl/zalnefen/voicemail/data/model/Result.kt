/*
 * Holds a single nullable result read from the Firebase "result" property.
 */
package nl.zalnefen.voicemail.data.model

import com.google.firebase.database.PropertyName

class Result<T> {
    @set:PropertyName("result")
    var result: T? = null
}
