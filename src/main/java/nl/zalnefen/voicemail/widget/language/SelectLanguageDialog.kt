package nl.zalnefen.voicemail.widget.language

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.ui.DefaultTextWatcher

/**
 * Searchable language list; choosing a row stores its code as the preferred language and closes
 * the dialog.
 */
class SelectLanguageDialog : DialogFragment() {

    var onDismiss: () -> Unit = { }

    /**
     * Window y offset in pixels from the top, given to Builder.build.
     */
    private var verticalPosition: Float = 0f

    // The view model instance comes from the app's known view model providers
    private val vm: SelectLanguageDialogViewModel by createViewModelLazy(
        SelectLanguageDialogViewModel::class,
        { viewModelStore },
        {
            // Hands back the App's provided instance; the cast assumes only
            // SelectLanguageDialogViewModel is requested.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (requireActivity().application as App).mKnownViewModels
                        .selectLanguageDialogViewModel.get() as T
            }
        }
    )
    private val languageAdapter = LanguageAdapter(actionHandler = object : LanguageAdapter.ActionHandler {
        override fun onItemSelected(supportedVTTLanguage: SupportedVTTLanguage) {
            vm.preferredLanguage.value = supportedVTTLanguage.code
            dismiss()
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Pins the window to the top at verticalPosition; resize mode lets the keyboard shrink the
        // window instead of covering the list.
        initPosition()
        return inflater.inflate(R.layout.dialog_select_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler must be set up before the search: attaching the adapter sets its context,
        // which filtering needs.
        initRecycler()
        updateDimensions()
        updateBackgroundDim()
        initSearch()
    }

    private fun initPosition() {
        dialog?.apply {
            window?.apply {
                setGravity(Gravity.TOP)
                attributes.y = verticalPosition.toInt()
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.searchEditText).addTextChangedListener(object : DefaultTextWatcher(){
            override fun afterTextChanged(editable: Editable?) {
                languageAdapter.filter.filter(editable.toString())
            }
        })
    }

    private fun initRecycler() {
        languageAdapter.setSupportedLanguageModels(
            SupportedVTTLanguage.values().map {
                // Marks the language whose code equals the stored preference; no row is marked if
                // none match.
                SelectLanguageModel(
                    it, it.code == vm.preferredLanguage.value
                )
            }
        )
        requireView().findViewById<RecyclerView>(R.id.languageRecyclerView)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.languageRecyclerView).adapter =
            languageAdapter
        scrollToSelected()
    }

    private fun scrollToSelected() {
        // With no selected row indexOfFirst gives -1, which becomes 0, so the list stays at the
        // top.
        val selectedPosition = languageAdapter.items.indexOfFirst {
            it.isSelected
        }.let {
            if (it < languageAdapter.items.size) it.coerceAtLeast(0) else it
        }
        requireView().findViewById<RecyclerView>(R.id.languageRecyclerView).scrollToPosition(selectedPosition)
    }

    private fun updateBackgroundDim() {
        dialog?.apply {
            window?.apply {
                val layoutParams: WindowManager.LayoutParams = attributes
                // 0.05 leaves the screen behind the dialog barely darkened.
                layoutParams.dimAmount = DIALOG_BACKGROUND_DIM_AMOUNT
                attributes = layoutParams
            }
        }
    }

    private fun updateDimensions() {
        dialog?.apply {
            window?.apply {
                val layoutParams: WindowManager.LayoutParams = attributes
                // For example, a 1080 by 2400 px screen gives a 1026 by 1200 px dialog.
                layoutParams.width = (resources.displayMetrics.widthPixels * DIALOG_WIDTH_PERCENTAGE).toInt()
                layoutParams.height = (resources.displayMetrics.heightPixels * DIALOG_HEIGHT_PERCENTAGE).toInt()
                attributes = layoutParams
            }
        }
    }

    /**
     * Runs the caller's callback after the default dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }

    class Builder {
        fun build(verticalPosition: Float): SelectLanguageDialog {
            val instance = SelectLanguageDialog()
            instance.verticalPosition = verticalPosition
            return instance
        }
    }

    companion object {
        const val DIALOG_BACKGROUND_DIM_AMOUNT = .05f
        const val DIALOG_WIDTH_PERCENTAGE = .95f
        const val DIALOG_HEIGHT_PERCENTAGE = .5f
    }
}
