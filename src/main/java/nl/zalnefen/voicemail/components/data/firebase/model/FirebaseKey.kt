/*
 * Runtime-visible marker for functions and property accessors, carrying an optional boolean flag.
 */
package nl.zalnefen.voicemail.components.data.firebase.model

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class FirebaseKey(val value: Boolean = false)
