package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import android.widget.EditText

/**
 * It manages the final text. Equivalent to a state machine.
 *
 * The editText content is managed as follows:
 * [firstTextPart]tempTextPart[lastTextPart]
 * The temporal results of the voice recognition can be updated (tempTextPart)
 * until the utterance ends. After that, they become definitive
 * (we add them to firstTextPart and the next temporal results will be
 * concatenated after them).
 *
 * User can also modify the editText content outside of the voice recognition.
 * When this happen, it is expected to call [init].
 */
data class VoiceInput(
    var cursorIndex: Int = 0,
    private var firstTextPart: String = "",
    private var tempTextPart: String = "",
    private var lastTextPart: String = "",
) {
    val fulltext: String
        get() = firstTextPart + tempTextPart + lastTextPart

    fun init(editText: EditText) {
        cursorIndex = editText.selectionStart
        val fullText = editText.text.toString()
        // selectionStart must lie within 0..length; a value of -1 (no selection) makes substring
        // throw.
        firstTextPart = fullText.substring(0, cursorIndex)
        tempTextPart = ""
        lastTextPart = fullText.substring(cursorIndex, editText.length())
    }

    fun updateState(
        newEvent: RecognitionEvent,
    ): VoiceInput {
        // Reset the cursor to where it is expected to be (just after the temporal text part)
        cursorIndex -= tempTextPart.length
        // Update the firstTextPart when the recognized result is final. Otherwise, update the
        // tempTextPart
        val finalText = StringBuilder(firstTextPart)
        // A space separates new speech from earlier text unless that text is blank or already ends
        // with one. For example, "Hello" plus a final "world " gives "Hello world".
        if (!firstTextPart.endsWith(" ") && !firstTextPart.isBlank()) {
            finalText.append(" ")
        }
        // An interim result replaces the previous tempTextPart. Only a final result is kept for
        // good. text must be non-null here.
        if (newEvent.isFinal) {
            firstTextPart = finalText.append(newEvent.text!!.trim()).toString()
            tempTextPart = ""
        } else {
            firstTextPart = finalText.toString()
            tempTextPart = newEvent.text!!.trim()
        }
        // Make sure lastTextPart has a space before text (If necessary append a space).
        lastTextPart = if (!lastTextPart.startsWith(" ") &&
            !lastTextPart.isBlank()
        ) {
            // This also trims trailing spaces from lastTextPart.
            StringBuilder().append(' ').append(lastTextPart.trim()).toString()
        } else {
            lastTextPart
        }

        // This places the cursor after the spoken text and before lastTextPart. For example, "Hi
        // there" (8) plus "how" (3) gives 11.
        cursorIndex = firstTextPart.length + tempTextPart.length
        return this
    }
}
