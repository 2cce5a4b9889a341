/*
 * Shows selectable languages in a RecyclerView and narrows them by a text query.
 * setSupportedLanguageModels stores the full list as the filter source and shows it. The Filter
 * matches the query against each language's localized name and publishes the matches back through
 * items. A row click passes that row's language to the ActionHandler.
 */
package nl.zalnefen.voicemail.widget.language

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import nl.zalnefen.voicemail.ui.base.BaseRecyclerViewAdapter

class LanguageAdapter(
    val actionHandler: ActionHandler
) : BaseRecyclerViewAdapter<SelectLanguageModel, LanguageRow>(), Filterable {

    /**
     * Set only in onAttachedToRecyclerView. Filtering reads it, so the adapter must be attached
     * before filter() is used.
     */
    lateinit var context: Context

    override var items: List<SelectLanguageModel> = listOf()
        get() = field
        set(value) {
            // The new list is copied into a fresh mutable list, so later changes to the caller's
            // list do not change what is shown. The copy is then handed to the base adapter.
            val newValue = mutableListOf<SelectLanguageModel>()
            newValue.addAll(value)
            field = newValue
            super.items = field
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): LanguageRow =
        LanguageRow(parent.context)

    override fun onBind(item: SelectLanguageModel, view: LanguageRow) {
        view.bind(item)
        view.setOnClickListener { actionHandler.onItemSelected(item.supportedLanguage) }
    }

    private var filteredData: List<SelectLanguageModel> = listOf()
    private var unFilteredData: List<SelectLanguageModel> = listOf()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // The result is also kept in filteredData. FilterResults.values always holds that
                // same list, which the cast in publishResults relies on.
                filteredData = getFilteredData(charSequence.toString())
                val filterResults = FilterResults()
                filterResults.values = filteredData
                filterResults.count = filteredData.size
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(
                charSequence: CharSequence?, filterResults: FilterResults
            ) {
                // Replacing items swaps the shown rows, while unFilteredData stays intact for the
                // next query.
                items = filterResults.values as List<SelectLanguageModel>
            }
        }
    }

    /**
     * The match is a case-insensitive substring test, so "EN" matches a name containing "en". An
     * empty query matches every language.
     */
    private fun getFilteredData(query: String): List<SelectLanguageModel> =
        unFilteredData.filter { context.getString(it.supportedLanguage.nameRes).contains(query, true) }

    fun setSupportedLanguageModels(supportedLanguageModels: List<SelectLanguageModel>) {
        // Each filter searches this list, not the currently shown one.
        unFilteredData = supportedLanguageModels
        items = supportedLanguageModels
    }

    interface ActionHandler {
        fun onItemSelected(supportedVTTLanguage: SupportedVTTLanguage)
    }

}
