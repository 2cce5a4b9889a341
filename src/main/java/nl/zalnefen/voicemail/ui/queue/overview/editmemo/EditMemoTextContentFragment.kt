/*
 * Shows a text memo in an editable field and reports edits through the action handler.
 * onViewCreated fills the field from the memo before it starts watching it, so the loaded text
 * does not count as an edit. Each settled change is written into the same TextMemo object, which
 * is then passed to onContentEdited.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_edit_memo_content_text.*
import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.utils.analytics.PageName

class EditMemoTextContentFragment(
    private val textMemo: TextMemo? = null,
    val actionHandler: EditMemoActivity.ActionHandler? = null
) : BaseFragment(), EditableContent {

    /**
     * A null memo has no origin, so it also falls through to UNKNOWN_ORIGIN.
     */
    override val currentPage: CurrentPage get() {
        // Origin 0 is a typed memo, 1 is a voice-to-text memo
        return when (textMemo?.origin) {
            0 -> CurrentPage(PageName.MEMO_DETAILS_TEXT, true)
            1 -> CurrentPage(PageName.MEMO_DETAILS_VTT, true)
            else -> CurrentPage(PageName.UNKNOWN_ORIGIN, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_edit_memo_content_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeTextContent()
        observeContentChanges()
    }

    /**
     * Shows the keyboard on the field and puts the cursor after the last character: for a
     * 12-character text the selection is 12, and with no text it is 0.
     */
    override fun startEditing() {
        memoEditText.apply {
            KeyboardUtils.showKeyboard(this)
            setSelection(text?.length ?: 0)
        }
    }

    private fun observeContentChanges() {
        memoEditText?.let {
            // Subscribing inside post waits until the UI thread has handled the messages already
            // queued.
            memoEditText?.post {
                // textChanges emits the current text on subscribe and then each change; debounce
                // passes a value only after one second without typing, so a burst of keystrokes
                // gives one update.
                val observable = it.textChanges()
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())

                observe(observable) {
                    textMemo?.apply {
                        // Skips emissions that match the stored text, such as the initial value
                        // emitted on subscribe.
                        if (text == memoEditText.text.toString()) {
                            return@observe
                        }

                        text = memoEditText.text.toString()
                        actionHandler?.onContentEdited(this)
                    }
                }
            }
        }
    }

    private fun initializeTextContent() {
        memoEditText.setText(textMemo?.text)
    }
}
