package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition

import android.widget.EditText
import timber.log.Timber

class VoiceInputProcessor(
    private val editText: EditText,
    private val actionHandler: ActionHandler,
) {
    private val voiceInputState = VoiceInput()
    var isClearing = false

    fun start() {
        isClearing = false
        // Re-reading the EditText keeps any user edits made since the last session.
        voiceInputState.init(editText)
    }

    fun processVoiceInput(event: RecognitionEvent) {
        Timber.d("processVoiceInput()")
        // Events are dropped until start() resets the flag.
        if (isClearing) {
            return
        }
        processEvent(event)
    }

    private fun processEvent(event: RecognitionEvent) {
        // Run the FSM updating its state
        val newState = voiceInputState.updateState(event)

        // Update the EditText content
        editText.setText(newState.fulltext)
        editText.setSelection(newState.cursorIndex)

        // Call the scrolling in case the text's length is bigger than the EditText view
        if (newState.cursorIndex == newState.fulltext.length) {
            actionHandler.scrollToBottom()
        }
    }

    interface ActionHandler {
        fun scrollToBottom()
    }
}
