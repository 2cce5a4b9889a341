/*
 * A filter dialog that lets the user tick recipient emails and memo types, then publishes the
 * choice through the filters LiveData. When the activity is created, it wires both lists and the
 * buttons, then asks the view model for recipients. The memo-type list is filled at once from a
 * string resource, while the email list is filled when recipients arrive. Both lists pre-check
 * entries found in appliedFilters, so appliedFilters and hideEmailFilter must be set before that
 * point. Apply posts filters built from the current selections, and reset posts null; both then
 * dismiss the dialog.
 */
package nl.zalnefen.voicemail.ui.queue.filter

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.filter.MemoQueueFilters
import nl.zalnefen.voicemail.utils.ui.increaseTouchableArea

class FilterMemosDialog : BaseDialog() {

    /**
     * Both lists use the same adapter type; their selections feed appliedFiltersCount and
     * memoQueueFilters.
     */
    private val selectEmailAdapter by lazy { SelectItemAdapter() }
    private val selectTypeAdapter by lazy { SelectItemAdapter() }

    /**
     * Kept so the scroll listener can be removed before a new one is added, and again in
     * onDestroyView.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Each value is one user decision: non-null after apply, null after reset.
     */
    private val _filters = MutableLiveData<MemoQueueFilters?>()
    val filters: LiveData<MemoQueueFilters?> = _filters

    var appliedFilters: MemoQueueFilters? = null
    var hideEmailFilter = false
    /**
     * Selecting everything counts as no filter. With 3 emails and 5 types all ticked, 8 equals 8
     * and the result is 0; with 2 emails and 5 types ticked it is 7. Two empty lists also give 0.
     */
    private val appliedFiltersCount: Int
        get() {
            val filterCount =
                selectEmailAdapter.selectedItems.size + selectTypeAdapter.selectedItems.size
            if (selectEmailAdapter.itemCount + selectTypeAdapter.itemCount == filterCount) {
                return 0
            }
            return filterCount
        }

    // The view model instance is provided by the application's known view models
    private val vm: FilterMemosViewModel by createViewModelLazy(
        FilterMemosViewModel::class,
        { this.viewModelStore },
        {
            // The factory ignores modelClass and returns the instance held by App. activity!!
            // throws if the dialog is not attached.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val knownViewModels = (activity!!.application as App).mKnownViewModels
                    return knownViewModels.filterMemosViewModel.get() as T
                }
            }
        }
    )

    /**
     * Type names are turned into origin codes, while email strings pass through unchanged.
     */
    private val memoQueueFilters: MemoQueueFilters
        get() {
            val selectedTypesStrings = selectTypeAdapter.selectedItems
            val selectedTypes: MutableList<Int> = ArrayList()
            for (selectedTypeName in selectedTypesStrings) {
                selectedTypes.add(typeStringToMemoOrigin(selectedTypeName))
            }
            val emails = selectEmailAdapter.selectedItems
            return MemoQueueFilters(selectedTypes, emails, appliedFiltersCount)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_filter_memos, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapters must be attached before fetchRecipients, so that the recipients observer
        // has a list to fill.
        setupEmailRecycler()
        setupMemoTypeRecycler()
        initClicks()

        requireView().findViewById<ImageView>(R.id.closeIcon).increaseTouchableArea()

        vm.fetchRecipients()
        observeLiveData()
    }

    private fun observeLiveData() {
        // Recipients are shown sorted by their order field, and each one starts checked if
        // appliedFilters already held its email.
        vm.recipients.observe(viewLifecycleOwner) { recipients ->
            selectEmailAdapter.setItems(recipients.sortedBy { recipientEntity -> recipientEntity.order }
                .map { recipientEntity ->
                    CheckableText(
                        recipientEntity.email,
                        appliedFilters?.selectedEmails?.contains(recipientEntity.email) ?: false
                    )
                })

            // Each fill point checks whether the other list already has items, so the arrow is
            // only evaluated once both lists are populated.
            if (selectTypeAdapter.items.isNotEmpty()) {
                updateBottomArrowVisibility()
            }
        }
    }

    private fun setupMemoTypeRecycler() {
        requireView().findViewById<RecyclerView>(R.id.typesRecycler).adapter = selectTypeAdapter
        requireView().findViewById<RecyclerView>(R.id.typesRecycler).layoutManager =
            LinearLayoutManager(context)

        selectTypeAdapter.setItems(resources.getStringArray(R.array.memo_types).map { typeName ->
            CheckableText(
                typeName,
                appliedFilters?.selectedMemoTypes?.contains(typeStringToMemoOrigin(typeName))
                    ?: false
            )
        })

        // This is the same two-list check as in the recipients observer; the email list may still
        // be empty here.
        if (selectEmailAdapter.items.isNotEmpty()) {
            updateBottomArrowVisibility()
        }
    }

    private fun setupEmailRecycler() {

        // The email header and list are shown or hidden together through the group, based on
        // hideEmailFilter.
        requireView().findViewById<Group>(R.id.emailFilterGroup)
            .visibility = (!this.hideEmailFilter).asVisibility()

        requireView().findViewById<RecyclerView>(R.id.emailRecycler).adapter = selectEmailAdapter
        requireView().findViewById<RecyclerView>(R.id.emailRecycler).layoutManager =
            LinearLayoutManager(context)
    }

    private fun updateBottomArrowVisibility() {
        // This is posted so the heights are read after layout has taken the new items into
        // account. The arrow shows only when the content is taller than the scroll viewport, and
        // uses GONE otherwise.
        requireView().findViewById<ScrollView>(R.id.filterScrollView).post {
            requireView().findViewById<ImageView>(R.id.bottomArrow).visibility =
                (requireView().findViewById<ScrollView>(R.id.filterScrollView).height <
                        requireView().findViewById<ConstraintLayout>(
                            R.id.scrollContent
                        ).height).asVisibility(View.GONE)
        }

        val observer = requireView().findViewById<ScrollView>(R.id.filterScrollView).viewTreeObserver
        // Removing the old listener stops repeated calls from stacking listeners on the same
        // observer.
        scrollChangedListener?.let { observer.removeOnScrollChangedListener(it) }
        // The arrow stays only while the view is scrolled to the very top. It uses INVISIBLE, not
        // GONE, so the layout does not shift during scrolling.
        val listener = ViewTreeObserver.OnScrollChangedListener {
                requireView().findViewById<ImageView>(R.id.bottomArrow)
                    .visibility =
                    (requireView().findViewById<ScrollView>(R.id.filterScrollView).scrollY == 0)
                        .asVisibility(View.INVISIBLE)
            }
        scrollChangedListener = listener
        observer.addOnScrollChangedListener(listener)
    }

    private fun initClicks() {
        requireView().findViewById<android.widget.Button>(R.id.applyFilterButton)
            .setOnClickListener {
                // postValue delivers the value later on the main thread, so observers receive it
                // after dismiss has begun.
                _filters.postValue(memoQueueFilters)
                dismiss()
            }

        requireView().findViewById<android.widget.Button>(R.id.resetFilterButton).setOnClickListener {
            _filters.postValue(null)
            dismiss()
        }

        requireView().findViewById<android.widget.ImageView>(R.id.closeIcon).setOnClickListener {
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    /**
     * The listener is removed before super, while requireView still returns the view.
     */
    override fun onDestroyView() {
        scrollChangedListener?.let {
            requireView().findViewById<ScrollView>(R.id.filterScrollView)
                .viewTreeObserver.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        super.onDestroyView()
    }

    // Maps the position of a type in R.array.memo_types to its memo origin value
    private fun typeStringToMemoOrigin(typeName: String): Int {
        // For example, the third entry (index 2) maps to origin 0. Any name not in the array gives
        // -1 and throws NotImplementedError.
        return when (resources.getStringArray(R.array.memo_types).indexOf(typeName)) {
            0 -> 1
            1 -> 2
            2 -> 0
            3 -> 3
            4 -> 4
            else -> throw NotImplementedError()
        }
    }
}
