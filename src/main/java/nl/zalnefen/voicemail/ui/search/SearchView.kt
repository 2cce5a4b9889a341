/*
 * A compound search field that inflates view_search into itself and passes user actions to an
 * optional SearchViewActionHandler. Each text change sends the field's full current text to the
 * handler. The cancel button is visible only while the field has focus. Tapping cancel notifies
 * the handler and then clears the field, and clearing the field fires the text watcher again.
 */
package nl.zalnefen.voicemail.ui.search

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.utils.ui.DefaultTextWatcher

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * While this is null, input and cancel events are dropped.
     */
    var searchViewActionHandler: Companion.SearchViewActionHandler? = null

    val text: String
        get() = findViewById<EditText>(R.id.searchField).text.toString()

    init {
        // This must run before the init helpers, because the child views they look up exist only
        // after inflation.
        inflate(context, R.layout.view_search, this)

        initOnInputChange()
        initOnFocusListener()
        initOnCancelClickListener()
    }

    private fun initOnInputChange() {
        findViewById<EditText>(R.id.searchField).addTextChangedListener(
            object : DefaultTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    searchViewActionHandler?.onInputChanged(editable.toString())
                }
            },
        )
    }

    private fun initOnFocusListener() {
        findViewById<EditText>(R.id.searchField).setOnFocusChangeListener { _, hasFocus ->
            findViewById<AppCompatImageButton>(R.id.cancelSearch).visibility =
                hasFocus.asVisibility()
        }
    }

    private fun initOnCancelClickListener() {
        findViewById<AppCompatImageButton>(R.id.cancelSearch).setOnClickListener {
            // The launch goes through the main dispatcher, so the handler call and the clearing
            // run after this click callback returns. The handler is called first.
            CoroutineScope(Dispatchers.Main).launch {
                searchViewActionHandler?.onCancelClicked()
                findViewById<EditText>(R.id.searchField).setText("")
            }
        }
    }

    companion object {
        interface SearchViewActionHandler {
            fun onInputChanged(enteredText: String)
            fun onCancelClicked()
        }
    }
}
