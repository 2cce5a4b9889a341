/*
 * Shows the sent-memos tab. It sets the count label and builds an empty-list message with an
 * inline info icon that opens a privacy dialog when tapped. The view model is taken from the
 * application's shared holder, and unlike the pending tab, nothing is relayed outward.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.sent

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.queue.tabs.base.BaseQueueMemoTabFragment
import nl.zalnefen.voicemail.utils.ui.addImageSpan
import nl.zalnefen.voicemail.utils.ui.getImageSpanForTextView

class SentMemosFragment : BaseQueueMemoTabFragment(R.layout.fragment_tab_sent_memos) {

    // The view model instance is provided by the application's known view models
    override val vm: SentMemosTabViewModel by createViewModelLazy(
        SentMemosTabViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (activity!!.application as App).mKnownViewModels.sentMemosViewModel.get() as T
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeEmptyMessage()
    }

    private fun initializeEmptyMessage() {
        val tvNoItemsInQue = view!!.findViewById<TextView>(R.id.tvNoItemsInQue)
        val message = SpannableString(getString(R.string.queue_no_sent_items))
        addImageSpan(message, "#", tvNoItemsInQue.getImageSpanForTextView(R.drawable.ic_info_filled)) {
            displayPrivacyDialog()
        }
        tvNoItemsInQue.text = message
        // Without a movement method, TextView does not route taps to clickable spans, so the icon
        // would not respond.
        tvNoItemsInQue.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun displayPrivacyDialog() {
        // Using the child fragment manager ties the dialog to this fragment's lifecycle, and the
        // class name serves as the tag.
        PrivacyDialog().show(childFragmentManager, PrivacyDialog::class.java.name)
    }

    override fun updateCountLabel(count: Int) {
        val itemsAmountText = view!!.findViewById<TextView>(R.id.itemsAmountText)
        // Uses the same plural lookup as the pending tab, but only the label is set; no count
        // LiveData is exposed here.
        itemsAmountText.text = resources.getQuantityString(R.plurals.sent_memos_amount, count, count)
    }
}
