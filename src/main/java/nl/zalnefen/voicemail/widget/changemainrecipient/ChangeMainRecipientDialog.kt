/*
 * Shows a dialog in which the user types a new primary email address, checks it locally and asks
 * the view model to make it the primary one. The view model comes from the application's known
 * view models, and its updatePrimaryEmail output is observed from onCreateView. Its Loading,
 * Success and Error states then drive the progress bar, a follow-up confirmation dialog, dismissal
 * and the optional listener. Every helper finds its views through this.view, so none may run
 * before onCreateView has returned the root view. setupColorStateLists must run before the first
 * error toggle so that clearing an error restores the input's original tint.
 */
package nl.zalnefen.voicemail.widget.changemainrecipient

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.EventTracker
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel
import nl.zalnefen.voicemail.utils.EmailUtils
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.utils.NetworkUtils
import nl.zalnefen.voicemail.utils.getOpenEmailClientsIntent
import nl.zalnefen.voicemail.utils.ui.makeEmailClickableIfAny
import nl.zalnefen.voicemail.utils.ui.toSpannableString
import nl.zalnefen.voicemail.widget.CustomDialog

/** DialogFragment for changing the main email */
class ChangeMainRecipientDialog(
    private val listener: ChangeMainRecipientDialogListener? = null,
) : BaseDialog() {
    /**
     * The factory casts whatever the application's provider returns to T, which holds only because
     * the class asked for is EmailAddressesViewViewModel.
     */
    private val vm: EmailAddressesViewViewModel by createViewModelLazy(
        EmailAddressesViewViewModel::class,
        { this.viewModelStore },
        {
            // The view model instance is provided by the application's known view models
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (activity!!.application as App).mKnownViewModels.emailAddressesViewViewModel.get() as T
            }
        },
    )

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Both lists are filled in onViewCreated: the default one is the input's own tint, kept so
     * clearing an error can restore it.
     */
    private var defaultColorStateList: ColorStateList? = null
    private var errorColorStateList: ColorStateList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the views exist, so eventTracker is set before any later callback could need
        // it.
        AndroidSupportInjection.inject(this)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView: View = inflater.inflate(R.layout.dialog_change_main_email, container, false)
        // DialogFragment builds its Dialog before onCreateView, so dialog and window are present
        // here.
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.dialog_background)
        // The fragment itself is the lifecycle owner, so states are delivered while it is started,
        // after the root view exists.
        observeOutputs()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewListeners()
        // Edits only happen after this, so the text watcher never swaps the tint before the
        // default list is captured.
        setupColorStateLists()
    }

    private fun setViewListeners() {
        val dialogRecipientAddInput: EditText = this.view!!.findViewById(R.id.dialogRecipientAddInput)
        dialogRecipientAddInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Any edit hides the error and restores the default tint, so an error shows only
                // until the text changes.
                override fun afterTextChanged(s: Editable) {
                    toggleEmailError(show = false)
                }
            },
        )

        val positiveButton: Button = this.view!!.findViewById(R.id.positiveView)
        positiveButton.setOnClickListener {
            updateMainEmail(
                dialogRecipientAddInput.text.toString().trim { it <= ' ' },
            )
        }
        val negativeButton: Button = this.view!!.findViewById(R.id.negativeView)
        negativeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun observeOutputs() {
        vm.updatePrimaryEmail.observe(
            this,
            { it ->
                when (it) {
                    is State.Loading -> {
                        setLoading(true)
                    }
                    is State.Success -> {
                        // The confirmation goes to the parent fragment manager, so it stays up
                        // after this dialog is dismissed on the next line.
                        showConfirmEmailDialog(it.data)
                        dismiss()
                        listener?.onSuccess()
                        setLoading(false)
                    }
                    is State.Error -> {
                        dismiss()
                        // Only the first error reaches the listener, and first() throws if the
                        // Error state carries an empty list.
                        listener?.onError(it.errors.first())
                        setLoading(false)
                    }
                    is State.Empty -> Unit
                }
            },
        )
    }

    /** Request a change in primary email */
    private fun updateMainEmail(email: String) {
        // The checks run in order (network, then format, then request), and each failed check
        // returns before the loading indicator is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(
                activity,
                getString(R.string.no_internet_title),
                Toast.LENGTH_SHORT,
            )
                .show()
            return
        }

        if (!EmailUtils.isValidEmail(email)) {
            toggleEmailError(true)
            return
        }
        // The indicator is shown at once, and the observer's Loading state shows it again.
        setLoading(true)

        vm.updatePrimaryEmail(email)
    }

    private fun showConfirmEmailDialog(pEmail: String) {
        val context = requireContext()
        val title = getString(R.string.verify_email_address)
        // The new address is formatted into the message resource, and the result is parsed as
        // HTML.
        val msgHtml = HtmlUtils.stringToHtml(getString(R.string.new_main_email_confirmation_message, pEmail))
        val message =
            msgHtml.toSpannableString().makeEmailClickableIfAny {
                val emailAppsIntent = getOpenEmailClientsIntent(context)
                context.startActivity(emailAppsIntent)
            }

        // It is not cancelable, so only its OK button closes it.
        CustomDialog()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.ok),
                object : CustomDialog.CustomDialogClickListener {
                    override fun onClick(
                        dialog: CustomDialog,
                        which: Int,
                    ) {
                        dialog.dismiss()
                    }
                },
            )
            .setIsCancelable(false)
            .show(parentFragmentManager, null)
    }

    private fun toggleEmailError(show: Boolean) {
        // The error text is looked up as nullable, so a layout without it still gets the tint
        // change.
        val recipientEmailAddError: TextView? = this.view!!.findViewById(R.id.dialogRecipientAddError)
        recipientEmailAddError?.visibility = if (show) View.VISIBLE else View.GONE

        val stateList = if (show) errorColorStateList else defaultColorStateList
        val inputBackground: View = this.view!!.findViewById(R.id.dialogRecipientAddInput)
        ViewCompat.setBackgroundTintList(inputBackground, stateList)
    }

    private fun setupColorStateLists() {
        val inputBackground: View = this.view!!.findViewById(R.id.dialogRecipientAddInput)
        // This may be null when the input has no tint, and passing null back later clears any
        // tint.
        defaultColorStateList = ViewCompat.getBackgroundTintList(inputBackground)
        val red = ContextCompat.getColor(
            requireContext(),
            R.color.red,
        )
        errorColorStateList = ColorStateList.valueOf(red)
    }

    private fun setLoading(shouldShowLoading: Boolean) {
        val indicatorView: ProgressBar = this.view!!.findViewById(R.id.loadingIndicator)
        indicatorView.visibility = shouldShowLoading.asVisibility()
    }

    /**
     * onSuccess is called after the confirmation dialog is shown and this dialog is dismissed, and
     * onError gets the first reported error.
     */
    interface ChangeMainRecipientDialogListener {
        fun onSuccess()

        fun onError(error: Throwable)
    }
}
