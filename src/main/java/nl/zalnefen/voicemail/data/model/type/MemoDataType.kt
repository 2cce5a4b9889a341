/*
 * Fixed set of memo payload kinds, each carrying its lowercase string value.
 */
package nl.zalnefen.voicemail.data.model.type

enum class MemoDataType(val value: String) {
    FILE("file"),
    TEXT("text");
}
