/*
 * Abstract dialog that lists the given recipients as radio rows and returns the chosen one through
 * selectedRecipientSignal when confirm is tapped. Subclasses supply the layout, which must contain
 * radioRecyclerView, bottomArrow, confirmButton and dismissButton. Selecting a row enables
 * confirm. A bottom arrow hints that more rows lie below: it is set once after the first layout
 * and then updated while scrolling. Recipients and callback come only from the constructor, so a
 * re-created instance dismisses itself.
 */
package nl.zalnefen.voicemail.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.extensions.addOnTopReachedChangedListener
import nl.zalnefen.voicemail.ui.base.setItems
import nl.zalnefen.voicemail.utils.ui.recyclerview.VerticalSpaceItemDecoration
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientRadioAdapter

abstract class ChooseRecipientDialog(
    private val layoutRes: Int,
    private val recipients: List<Recipient>,
    private val selectedRecipientSignal: (Recipient) -> Unit
) : BaseDialog() {

    /**
     * Selecting any row enables confirmButton. Nothing in this class disables it again afterwards.
     */
    private val emailsAdapter by lazy {
        ChangeMainRecipientRadioAdapter {
            requireView().findViewById<Button>(R.id.confirmButton).isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeEmailRecycler()
        setupConfirmButton()

        requireView().findViewById<Button>(R.id.dismissButton).setOnClickListener { dismiss() }
    }

    private fun initializeEmailRecycler() {
        val layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.radioRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.radioRecyclerView).adapter = emailsAdapter

        // The dimension is converted to pixels and truncated by toInt, so 12.75 becomes 12.
        val spaceItemMargin = resources.getDimension(R.dimen.medium_12).toInt()
        requireView().findViewById<RecyclerView>(R.id.radioRecyclerView)
            .addItemDecoration(VerticalSpaceItemDecoration(spaceItemMargin))

        emailsAdapter.setItems(recipients)

        setupBottomArrowVisibility()
    }

    private fun setupBottomArrowVisibility() {
        // On scroll, the arrow follows the top-reached flag and hides with INVISIBLE, which keeps
        // its space. The initial check below hides it with GONE instead.
        requireView().findViewById<RecyclerView>(R.id.radioRecyclerView).addOnTopReachedChangedListener { topReached ->
            requireView().findViewById<ImageView>(R.id.bottomArrow).visibility = topReached.asVisibility(View.INVISIBLE)
        }

        // Posted so it runs after layout, when the last fully visible position is real. Example
        // with 5 rows: if index 3 is the last fully visible, 3 < 4 and the arrow shows. If all
        // fit, 4 < 4 is false and the arrow is GONE. With no rows, -1 < -1 is false.
        requireView().findViewById<RecyclerView>(R.id.radioRecyclerView).post {
            val layoutManager = requireView().findViewById<RecyclerView>(R.id.radioRecyclerView).layoutManager as LinearLayoutManager
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            requireView().findViewById<ImageView>(R.id.bottomArrow).visibility = (lastVisibleItem < emailsAdapter.itemCount - 1).asVisibility(View.GONE)
        }
    }

    private fun setupConfirmButton() {
        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            // With no selection the callback is skipped, but the dialog still closes.
            emailsAdapter.getSelectedRecipient()?.let { selectedRecipientSignal(it) }
            dismiss()
        }
    }
}
