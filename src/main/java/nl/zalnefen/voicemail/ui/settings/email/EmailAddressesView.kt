/*
 * Shows one main email recipient and a reorderable list of secondary recipients, and runs the
 * flows that change the main email, add, delete or reorder recipients, and cancel a pending
 * main-email change. The host calls initialize first: assigning vm subscribes this view to the
 * view model's LiveData, and the stored FragmentManager is used for every dialog, so no click that
 * opens a dialog may come before it. User actions call view-model methods, and their results come
 * back as State values in the handle* methods, which update widgets and report loading through
 * updateLoading. Loading recipients leads to checkEmailRequest, whose answer sets the
 * unverified-email banner and clears the loading indicator.
 */
package nl.zalnefen.voicemail.ui.settings.email

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.view_email_addresses.view.*
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.WrapperError
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.repositories.RecipientRepository
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.common.ConfirmationDialog
import nl.zalnefen.voicemail.ui.dialog.factory.DeleteEmailConfirmationDialog
import nl.zalnefen.voicemail.ui.settings.SettingsRecipientsAdapter
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.utils.dragrecycler.AdapterDragHelper
import nl.zalnefen.voicemail.utils.ui.addClickableSpan
import nl.zalnefen.voicemail.utils.ui.blackToast
import nl.zalnefen.voicemail.utils.ui.getBoldTextSpannable
import nl.zalnefen.voicemail.widget.AddRecipientDialog
import nl.zalnefen.voicemail.widget.CustomDialog
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog
import timber.log.Timber
import java.util.Locale

/**
 * Also acts as the AddRecipientDialog listener: onDialogDismiss and onSuccess are its callbacks,
 * and onSuccess triggers a recipients refetch.
 */
class EmailAddressesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    AddRecipientDialog.RecipientDialogListener {

    /**
     * Assigned only in initialize; every dialog is shown with it, so showing one before initialize
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentManager: FragmentManager
    private var isDisplayingAddParticipantsDialog = false
    /**
     * Set only when displayRecipients receives a non-null main recipient, so readers check
     * isInitialized before using it.
     */
    private lateinit var mainRecipient: Recipient
    /**
     * Replaced with a fresh mutable copy on every successful recipients load, and shrunk by
     * handleDeleteRecipient.
     */
    private lateinit var secondaryRecipients: MutableList<Recipient>

    /**
     * The setter subscribes to the view model's LiveData on each assignment; assigning null
     * subscribes to nothing.
     */
    var vm: EmailAddressesViewViewModel? = null
        set(value) {
            field = value
            observeLiveData()
        }

    /**
     * Casts the view's context on first use, so this view must be inflated with a context that is
     * a LifecycleOwner, or the first observe call throws ClassCastException.
     */
    private val lifeCycleOwner: LifecycleOwner by lazy { context as LifecycleOwner }

    /**
     * Run only when the updateRecipients LiveData emits true; the default is a no-op until
     * initialize replaces it.
     */
    private var onUpdateRecipientsHandledSuccessfully: () -> Unit = {}
    /**
     * Host-supplied loading indicator; showLoading and hideLoading are its only callers here,
     * passing true and false.
     */
    var updateLoading: (isLoading: Boolean) -> Unit = {}

    /**
     * Receives row events from the adapter: a finished drag sends the whole reordered list to the
     * view model, and pressing a drag handle starts a drag through itemTouchHelper.
     */
    private val actionHandler: SettingsRecipientsAdapter.ActionHandler =
        object : SettingsRecipientsAdapter.ActionHandler {
            override fun onItemDragged(recipients: List<Recipient>) {
                vm?.reorderEmail(recipients)
            }

            override fun onUnsubscribeClicked(recipient: Recipient) {
                onUnsubscribedWarningClicked(recipient)
            }

            override fun onDeleteClick(recipient: Recipient) {
                onDeleteEmailClicked(recipient)
            }

            override fun onDragClick(holder: RecyclerView.ViewHolder) {
                itemTouchHelper.startDrag(holder)
            }
        }

    private val recipientRvAdapter by lazy {
        SettingsRecipientsAdapter(
            context, actionHandler
        )
    }
    /**
     * Drag behaviour comes from AdapterDragHelper wrapping the same adapter; it only takes effect
     * once attached in initializeRecipientsRecyclerView.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(AdapterDragHelper(recipientRvAdapter)) }

    /**
     * The layout must be inflated before initClicks, because the click listeners are set on views
     * from that layout.
     */
    init {
        View.inflate(context, R.layout.view_email_addresses, this)
        initClicks()
    }

    /**
     * Returns false until the first successful recipients load has set the list, as well as when
     * the list is empty.
     */
    private fun hasSecondaryRecipients(): Boolean {
        return if (this::secondaryRecipients.isInitialized) {
            secondaryRecipients.isNotEmpty()
        } else {
            false
        }
    }

    /**
     * The drop-down is hidden when there is no view model or the view model offers no option, and
     * shown bound to the option otherwise.
     */
    private fun initSaveButtonDropDown() {
        val option = vm?.getSaveButtonDropDown(context)

        option?.also {
            saveButtonDropDown.bind(it)
        }

        saveButtonDropDown.visibility = (option != null).asVisibility()
    }

    /**
     * Assigning vm first subscribes the observers; the RecyclerView and drop-down are set up after
     * the fragment manager and success callback are stored.
     */
    fun initialize(
        vm: EmailAddressesViewViewModel?,
        fragmentManager: FragmentManager,
        onUpdateRecipientsHandledSuccessfully: () -> Unit
    ) {
        this.vm = vm
        this.fragmentManager = fragmentManager
        this.onUpdateRecipientsHandledSuccessfully = onUpdateRecipientsHandledSuccessfully
        initializeRecipientsRecyclerView()
        initSaveButtonDropDown()
    }

    /**
     * Returns null when no view model is set, and nothing is fetched then.
     */
    fun fetchRecipients(): Unit? = vm?.fetchRecipients()

    /**
     * Success carries the pending new address: the banner, cancel link and warning icon are shown,
     * and the field shows that address in gray. Empty means nothing is pending, so those views are
     * hidden and the normal text color returns. Each branch hides loading, which ends the
     * indicator started while recipients or the change were being processed.
     */
    private fun handlePendingEmailRequest(state: State<String?, Throwable>) {
        when (state) {
            is State.Success -> {
                val pendingEmail = state.data
                unverifiedMessage.visibility = View.VISIBLE
                cancelEmailUpdate.visibility = View.VISIBLE
                unverifiedWarning.visibility = View.VISIBLE

                // The banner texts are set only once the main recipient is known and has an email;
                // otherwise the views become visible with whatever text they already had.
                if (this::mainRecipient.isInitialized) {
                    mainRecipient.email?.let { email ->
                        unverifiedMessage.text = getEmailNotVerifiedMessage(email)
                        setCancelEmailMessageText()
                    }
                }

                val grayTextColor = ResourcesCompat.getColor(resources, R.color.lightGray, null)
                mainEmailEditText.setTextColor(grayTextColor)
                mainEmailEditText.setText(pendingEmail)
                hideLoading()
            }
            is State.Empty -> {
                unverifiedMessage.visibility = View.GONE
                cancelEmailUpdate.visibility = View.GONE
                unverifiedWarning.visibility = View.GONE

                val blackTextColor = ResourcesCompat.getColor(resources, R.color.text, null)
                mainEmailEditText.setTextColor(blackTextColor)
                hideLoading()
            }
            is State.Error -> {
                Toasty.error(context, context.getString(R.string.error_generic)).show()
                hideLoading()
            }
            else -> {
                // Any other state, such as Loading, throws, so this LiveData must emit only
                // Success, Empty or Error.
                throw IllegalStateException("unhandled state: $state")
            }
        }
    }

    /**
     * A null main recipient keeps the previous main recipient and field text; the secondary list
     * is always replaced.
     */
    private fun displayRecipients(mainRecipient: Recipient?, secondaryRecipients: List<Recipient>) {
        this.secondaryRecipients = secondaryRecipients.toMutableList()

        if (mainRecipient != null) {
            this.mainRecipient = mainRecipient
            mainEmailEditText.setText(mainRecipient.email)
        }

        // A new listener is set on every call, so its click timer starts again from zero after
        // each recipients load.
        editMainEmail.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                // Ignores repeated clicks within 300 ms
                val now = SystemClock.elapsedRealtime()
                // Example: clicks at 1000 ms and 1200 ms differ by 200, so the second is ignored;
                // the timer keeps 1000, so a click at 1350 passes (350 apart).
                if (now - lastClickTime < 300L) return
                lastClickTime = now
                handleEditMainEmailClicked()
            }
        })

        recipientRvAdapter.setItemsAndNotify(secondaryRecipients)
        // The title and list are hidden together when there are no secondary recipients.
        otherTitle.visibility = secondaryRecipients.isNotEmpty().asVisibility()
        recipientsRecyclerView.visibility = secondaryRecipients.isNotEmpty().asVisibility()
    }

    /**
     * Each LiveData the view model exposes is observed with the context's lifecycle, so callbacks
     * stop when that owner is destroyed.
     */
    private fun observeLiveData() {
        vm?.pendingEmailRequest?.also { pendingEmailLiveData ->
            observe(pendingEmailLiveData) { handlePendingEmailRequest(it) }
        }

        vm?.updateEmailFromExtras?.also { updateEmailLiveData ->
            observe(updateEmailLiveData) { handleUpdateEmailFromExtras(it) }
        }

        vm?.cancelMainEmailUpdateRequest?.also { cancelEmailLiveData ->
            observe(cancelEmailLiveData) { handleCancelMainEmailUpdateRequest(it) }
        }

        vm?.reorderRecipientsError?.also { reorderError ->
            observe(reorderError) { handleReorderRecipientsError(it) }
        }

        vm?.recipients?.also { recipientsLiveData ->
            observe(recipientsLiveData) { handleRecipientsReceived(it) }
        }

        vm?.updateRecipients?.also { updateRecipientsLiveData ->
            observe(updateRecipientsLiveData) { handleUpdatedRecipients(it) }
        }

        vm?.deleteRecipient?.also { deleteRecipientLiveData ->
            observe(deleteRecipientLiveData) { handleDeleteRecipient(it) }
        }

        vm?.addRecipient?.also { addRecipientLiveData ->
            observe(addRecipientLiveData) { handleAddRecipient(it) }
        }
    }

    /**
     * Only logs and shows a toast; the adapter keeps the order the user dragged to.
     */
    private fun handleReorderRecipientsError(error: Throwable) {
        Timber.e(error)
        Toasty.error(context, context.getString(R.string.error_generic)).show()
    }

    /**
     * Does nothing for a recipient without an email; otherwise the email is shown bold inside the
     * message.
     */
    private fun onUnsubscribedWarningClicked(recipient: Recipient) {
        val email = recipient.email ?: return

        val title = context.getString(R.string.recipient_unsubscribed_title)
        val messageRaw = context.getString(R.string.recipient_unsubscribed_message, email)
        val message = getBoldTextSpannable(messageRaw, email)

        CustomDialog.newInstance(title, message)
            .setPositiveButton(
                context.getString(R.string.ok),
                CustomDialog.CustomDialogClickListener { _, _ -> }
            )
            .show(fragmentManager, null)
    }

    /**
     * A Success event is consumed once through getContentIfNotHandled, so re-delivery of the same
     * value does not show the confirmation dialog again.
     */
    private fun handleAddRecipient(state: State<Event<String>, WrapperError>) {
        when (state) {
            is State.Success -> {
                hideLoading()
                state.data.getContentIfNotHandled()?.also { showConfirmEmailDialog(it) }
            }
            is State.Error -> {
                hideLoading()
                // Only the first error is examined; error types other than the two below just hide
                // loading without a message.
                val errorWrapper = state.errors.first()
                when (val errorClass = errorWrapper.throwable) {
                    is RecipientRepository.RecipientUnsubscribedException -> {
                        // The wrapper's data, read as a String, is inserted into the message and
                        // shown bold.
                        showUnableToAddUnsubscribedRecipientDialog(errorWrapper.getData<String>())
                    }
                    is RecipientRepository.EmailAlreadyExistsException -> {
                        showEmailAlreadyInUseDialog()
                    }
                }
            }
            is State.Loading -> {
                showLoading()
            }
            is State.Empty -> Unit
        }
    }

    /**
     * The message is built as HTML from the formatted string, and the dialog cannot be cancelled,
     * so the user must press OK.
     */
    private fun showConfirmEmailDialog(email: String) {
        val title = context.getString(R.string.confirm_new_email_other)
        val messageRawText = context.getString(R.string.confirm_new_email_other_message, email)
        val message = HtmlUtils.stringToHtml(messageRawText)

        CustomDialog.newInstance(title, message)
            .setPositiveButton(
                context.getString(R.string.ok), CustomDialog.CustomDialogClickListener { _, _ -> }
            )
            .setIsCancelable(false)
            .show(fragmentManager, null)
    }

    private fun showUnableToAddUnsubscribedRecipientDialog(email: String) {
        val title = context.getString(R.string.recipient_unsubscribed_unable_to_add_title)
        val messageRawText =
            context.getString(R.string.recipient_unsubscribed_unable_to_add_message, email)
        val message = getBoldTextSpannable(messageRawText, email)

        CustomDialog.newInstance(title, message)
            .setPositiveButton(
                context.getString(R.string.ok), CustomDialog.CustomDialogClickListener { _, _ -> }
            )
            .show(fragmentManager, null)
    }

    /**
     * After the new address is submitted, checkEmailRequest re-queries the pending change, and the
     * answer updates the banner through handlePendingEmailRequest.
     */
    private fun showEnterNewMainEmailDialog() {
        val listener = object : ChangeMainRecipientDialog.ChangeMainRecipientDialogListener {
            override fun onSuccess() {
                vm?.checkEmailRequest()
            }

            override fun onError(error: Throwable) {
                handleEnterEmailError(error)
            }
        }

        val dialog = ChangeMainRecipientDialog(listener)
        // Not cancellable, so it closes only through its own buttons.
        dialog.isCancelable = false
        dialog.show(fragmentManager, null)
    }

    /**
     * Success hides loading only the first time its event is consumed; Error looks only at the
     * first throwable.
     */
    private fun handleUpdateEmailFromExtras(state: State<Event<Unit>, Throwable>) {
        when (state) {
            is State.Success -> {
                state.data.getContentIfNotHandled()?.also {
                    hideLoading()
                }
            }
            is State.Error -> {
                hideLoading()
                val throwable = state.errors.first()

                when (throwable) {
                    is EmailUpdateRepository.EmailNotVerifiedYetException -> {
                        val text = context.getString(R.string.unverified_toast)
                        context.blackToast(text).show()
                    }
                    is EmailUpdateRepository.EmailAlreadyRegisteredException -> {
                        handleEmailAlreadyInUseError()
                    }
                    else -> {
                        Toasty.error(context, context.getString(R.string.error_generic)).show()
                    }
                }
            }
            is State.Loading -> {
                showLoading()
            }
            else -> throw IllegalStateException("Unhandled state: $state")
        }
    }

    /**
     * Success refetches recipients, which leads to checkEmailRequest; loading stays on until
     * handlePendingEmailRequest hides it.
     */
    private fun handleCancelMainEmailUpdateRequest(state: State<Event<Unit>, Throwable>) {
        when (state) {
            is State.Success -> {
                state.data.getContentIfNotHandled()?.also { fetchRecipients() }
            }
            is State.Error -> {
                hideLoading()
                Toasty.error(context, context.getString(R.string.error_generic)).show()
            }
            is State.Loading -> {
                showLoading()
            }
            else -> {
                throw IllegalStateException("Unhandled state: $state")
            }
        }
    }

    /**
     * Offers two ways to change the main email: the positive button opens the new-address dialog
     * and the negative one opens the chooser among secondary recipients.
     */
    private fun showUpdateEmailOptionsDialog() {
        ConfirmationDialog.create(
            context.getString(R.string.change_main_email_title),
            context.getString(R.string.change_main_email_message),
            { showEnterNewMainEmailDialog() },
            { showChooseMainEmailDialog() }
        )
            .setButtonOrientation(LinearLayout.HORIZONTAL)
            .setNegativeButtonText(context.getString(R.string.choose_email))
            .setPositiveButtonText(context.getString(R.string.enter_new_email))
            .setCancelButtonText(context.getString(R.string.cancel))
            .show(fragmentManager, null)
    }

    /**
     * The chooser gets the current secondary list and a callback that sends the picked recipient's
     * email to updateEmailFromExtras.
     */
    private fun showChooseMainEmailDialog() {
        val predicate = { recipient: Recipient -> selectMainEmail(recipient) }
        vm?.getChooseMainRecipientDialog(secondaryRecipients, predicate)?.show(fragmentManager, null)
    }

    /**
     * Recipients without an email are ignored.
     */
    private fun selectMainEmail(recipient: Recipient) {
        recipient.email?.let { email ->
            vm?.updateEmailFromExtras(email)
        }
    }

    private fun handleEnterEmailError(error: Throwable) {
        when (error) {
            is EmailUpdateRepository.EmailAlreadyRegisteredException -> {
                handleEmailAlreadyInUseError()
            }
            else -> {
                Toasty.error(context, context.getString(R.string.error_generic)).show()
            }
        }
    }

    private fun handleEmailAlreadyInUseError() {
        showEmailAlreadyInUseDialog()
    }

    /**
     * With secondary recipients, a different message and a third button for choosing an existing
     * address are added; without them, only entering a new address or cancelling is offered.
     */
    private fun showEmailAlreadyInUseDialog() {
        val hasEditRecipients = hasSecondaryRecipients()

        val message = context.getString(
            if (hasEditRecipients) R.string.email_in_use_message else R.string.email_in_use_no_extras_message
        )

        val dialog = CustomDialog.newInstance(
            context.getString(R.string.email_in_use_title), message
        )
            .setPositiveButton(context.getString(R.string.enter_new_email)
                .uppercase(Locale.getDefault()), CustomDialog.CustomDialogClickListener { dialog, _ ->
                showEnterNewMainEmailDialog()
                // Dismisses the current dialog after the next dialog has been shown from its
                // button.
                dialog.dismiss()
            })
            .setCancelButton(context.getString(R.string.cancel), CustomDialog.CustomDialogClickListener { dialog, _ ->
            })

        if (hasEditRecipients) {
            dialog.setNegativeButton(context.getString(R.string.choose_email).uppercase(Locale.getDefault()), CustomDialog.CustomDialogClickListener { dialog, _ ->
                showChooseMainEmailDialog()
                dialog.dismiss()
            })
        }

        dialog.show(fragmentManager, null)
    }

    /**
     * Success shows the main recipient and list, then checks for a pending main-email change so
     * the banner matches the fresh data. Any state other than Success or Error throws.
     */
    private fun handleRecipientsReceived(recipientsState: State<Pair<Recipient?, List<Recipient>>, Throwable>) {
        when (recipientsState) {
            is State.Success -> {
                val recipients = recipientsState.data
                displayRecipients(recipients.first, recipients.second!!)
                vm?.checkEmailRequest()
            }
            is State.Error -> {
                hideLoading()
                Toasty.error(context, context.getString(R.string.error_generic)).show()
            }
            else -> throw IllegalStateException("Unhandled state: $recipientsState")
        }
    }

    /**
     * The success callback runs only on true; loading is hidden in both cases.
     */
    private fun handleUpdatedRecipients(success: Boolean) {
        if (success) {
            onUpdateRecipientsHandledSuccessfully()
        }
        hideLoading()
    }

    /**
     * The adapter was already updated in onDeleteRecipient; this removes the same recipient from
     * the local list by equality, and a null result removes nothing.
     */
    private fun handleDeleteRecipient(recipient: Recipient?) {
        recipient?.also { secondaryRecipients.remove(it) }
        hideLoading()
    }

    /**
     * Without secondary recipients there is nothing to choose from, so the new-address dialog
     * opens directly.
     */
    private fun handleEditMainEmailClicked() {
        if (hasSecondaryRecipients()) {
            showUpdateEmailOptionsDialog()
        } else {
            showEnterNewMainEmailDialog()
        }
    }

    private fun initClicks() {
        unverifiedWarning.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                // Ignores repeated clicks within 300 ms
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < 300L) return
                lastClickTime = now

                // Clicks before the main recipient is loaded are ignored, since the message needs
                // its email.
                if (!this@EmailAddressesView::mainRecipient.isInitialized) return
                val title = context.getString(R.string.unverified_positive_dialog_title)
                val message =
                    context.getString(R.string.unverified_positive_dialog_message, mainRecipient.email)

                val dialog = VerifyRecipientDialog.newInstance(title, message)
                // The dialog is tagged with its class name so the fragment manager can find it by
                // that tag.
                val tag = VerifyRecipientDialog::class.java.name
                dialog.show(fragmentManager, tag)
            }
        })

        fragmentHomeAddRecipient.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                // Ignores repeated clicks within 300 ms
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < 300L) return
                lastClickTime = now
                onAddRecipientClick()
            }
        })
    }

    private fun onAddRecipientClick() {
        // The entered address goes to addExtraRecipient; the outcome comes back through the
        // addRecipient LiveData to handleAddRecipient.
        AddRecipientDialog { vm?.addExtraRecipient(it) }.show(fragmentManager, null)
    }

    private fun getEmailNotVerifiedMessage(mainEmail: String): SpannableString {
        val blue = ContextCompat.getColor(context, R.color.blue)
        val messageStr = context.getString(R.string.unverified_message, mainEmail)
        val messageSpan = SpannableString(messageStr)

        val start = messageStr.indexOf(mainEmail)
        val end = start + mainEmail.length

        messageSpan.setSpan(
            ForegroundColorSpan(blue), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        messageSpan.setSpan(
            StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return messageSpan
    }

    /**
     * The clickable part calls undoPrimaryEmailUpdate, whose result arrives in
     * handleCancelMainEmailUpdateRequest. Red and bold are applied over the first occurrence of
     * the clickable text.
     */
    private fun setCancelEmailMessageText() {
        val clickableString = context.getString(R.string.cancel_email_msg_clickable)
        val messageStr = context.getString(R.string.cancel_email_mgs_full)
        val messageSpan = SpannableString(messageStr)

        val start = messageStr.indexOf(clickableString)
        val end = start + clickableString.length

        messageSpan.addClickableSpan(clickableString, false, false) { vm?.undoPrimaryEmailUpdate() }

        // Set Main Span Color and Text Style
        val red = ContextCompat.getColor(context, R.color.red)
        messageSpan.setSpan(ForegroundColorSpan(red), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        messageSpan.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        cancelEmailUpdate.text = messageSpan
        // Without LinkMovementMethod, taps on the TextView would not reach the clickable span.
        cancelEmailUpdate.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Attaching the ItemTouchHelper is what enables drag reordering; it must be attached to the
     * same RecyclerView that uses recipientRvAdapter.
     */
    private fun initializeRecipientsRecyclerView() {
        recipientsRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recipientsRecyclerView.adapter = recipientRvAdapter
        itemTouchHelper.attachToRecyclerView(recipientsRecyclerView)
    }

    /**
     * The row is removed from the adapter before the view model is asked to delete, so the list
     * changes at once; the local list changes only when deleteRecipient emits.
     */
    private fun onDeleteRecipient(pRecipient: Recipient) {
        showLoading()
        recipientRvAdapter.remove(pRecipient)
        vm?.deleteRecipient(pRecipient)
    }

    /**
     * Recipients without an email get no confirmation dialog and cannot be deleted from here.
     */
    private fun onDeleteEmailClicked(pRecipient: Recipient) {
        pRecipient.email?.also { notNullEmail ->
            DeleteEmailConfirmationDialog.Builder.build(notNullEmail) {
                onDeleteRecipient(pRecipient)
            }.also {
                it.show(fragmentManager, DeleteEmailConfirmationDialog::class.java.name)
            }
        }
    }

    override fun onDialogDismiss() {
        isDisplayingAddParticipantsDialog = false
    }

    /**
     * Refetches so the newly added recipient appears in the list.
     */
    override fun onSuccess() {
        vm?.fetchRecipients()
        isDisplayingAddParticipantsDialog = false
    }

    private fun showLoading() = updateLoading(true)

    private fun hideLoading() = updateLoading(false)

    /**
     * Wraps the lambda in an Observer bound to the context's lifecycle; every subscription in
     * observeLiveData goes through here.
     */
    private fun <T> observe(liveData: LiveData<T>, consumer: (T) -> Unit) =
        liveData.observe(lifeCycleOwner, Observer(consumer))
}
