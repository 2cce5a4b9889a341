/*
 * Invitation dialog that shows the user's invite link, copies it to the clipboard, shares a new
 * invite through a chooser, or hands off to the Pro dialog, and logs each action through
 * InvitationViewModel. onViewCreated registers a broadcast receiver, wires the views, observes two
 * LiveData streams and requests the link. The link stream fills the link text, and the invite
 * stream opens the share chooser. The chooser gets a PendingIntent that broadcasts back to the
 * receiver, which logs each completed share. Every close path (back button, cancel, Pro button)
 * must unregister that receiver.
 */
package nl.zalnefen.voicemail.widget

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import dagger.android.support.AndroidSupportInjection
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.dialog_invite_friends.*
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.parameter.InviteFriendsAction
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialog
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel
import nl.zalnefen.voicemail.utils.createInvitationShareIntent
import nl.zalnefen.voicemail.utils.launchBrowser
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.ui.addClickableSpan
import nl.zalnefen.voicemail.utils.ui.blueToast
import nl.zalnefen.voicemail.utils.ui.toSpannableString

class InviteFriendsDialog(private val origin : PageName = PageName.UNKNOWN_ORIGIN, private val clickHandler: InviteFriendsDialogClickHandler? = null) : DialogFragment() {

    constructor(handler: InviteFriendsDialogClickHandler) : this(PageName.UNKNOWN_ORIGIN, handler)

    companion object {
        // After a copy, the "copied" state stays visible for this many milliseconds (5 s) before
        // the copy button comes back.
        const val COPY_BUTTON_RESET_DELAY = 5000L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invite_friends, container)
    }

    // view model scoped to this dialog, created by the application's known view models
    private val invitationVm: InvitationViewModel by createViewModelLazy(
            InvitationViewModel::class,
            { viewModelStore },
            InviteFriendsDialogViewModelProducer(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    interface InviteFriendsDialogClickHandler {
        fun onLearnMoreAboutVoNoProClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClickListeners()
        // The receiver stays registered from here until removeInvitationBroadcastReceiver, so
        // shares made while the dialog is open are logged even after the chooser returns.
        requireContext().registerReceiver(invitationShareReceiver, IntentFilter("nl.zalnefen.voicemail.share.INVITATION_ACTION"))
        setupViews()
        observeInvitationViewModel()
        // The result arrives through the link observer, which fills inviteFriendLink or shows a
        // warning toast.
        invitationVm.copyInvitationLink()
    }

    private fun setupViews() {
        val terms = getString(R.string.invite_friend_terms_full).toSpannableString()
        terms.addClickableSpan(
            getString(R.string.invite_friend_terms_clickable),
            true,
            true
        ) {
            requireContext().launchBrowser(
                getString(R.string.terms_and_conditions_url)
            )
        }

        inviteFriendTerms.text = terms
        // Without this movement method the clickable span in the terms text gets no taps.
        inviteFriendTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    private val invitationShareReceiver = object : BroadcastReceiver() {
        override fun onReceive(broadcastContext: Context, intent: Intent) {
            invitationVm.logInvitationShare()
        }
    }

    private fun initClickListeners() {
        inviteFriendCopyLink.setOnClickListener { copyLinkToClipboard() }
        inviteFriendsInviteContactsButton.setOnClickListener {
            invitationVm.shareNewInvite()
        }
        inviteFriendVonoPro.setOnClickListener {
            // This path skips onClose, so it unregisters the receiver itself and logs
            // UPGRADE_TO_VONO instead of BACK.
            removeInvitationBroadcastReceiver()
            dismiss()
            invitationVm.logInviteFriendsAction(InviteFriendsAction.UPGRADE_TO_VONO)
            // The Pro dialog gets the same origin this dialog was opened with.
            val dialog = GetProDialog(origin)
            dialog.show(parentFragmentManager, null)
        }
        inviteFriendBack.setOnClickListener {
            onClose()
            dismiss()
        }
    }

    /**
     * The copy happens only when the link state is Success, but the button swap below runs in
     * every case.
     */
    private fun copyLinkToClipboard() {
        (invitationVm.link.value as? State.Success)?.data?.let { link ->
            val clipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(getString(R.string.invitation_link), link)
            )
            requireContext().blueToast(getString(R.string.copied)).show()
            invitationVm.logInviteFriendsAction(InviteFriendsAction.COPY)
        }

        inviteFriendCopyLink.visibility = View.GONE
        inviteFriendCopied.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            // check if has been dismissed in the meantime
            val view = view
            if (view == null) return@postDelayed
            // Safe calls, because the synthetic view lookups can give null once the view is gone.
            inviteFriendCopyLink?.visibility = View.VISIBLE
            inviteFriendCopied?.visibility = View.GONE
        }, COPY_BUTTON_RESET_DELAY)
    }

    private fun observeInvitationViewModel() {
        // Both observers drive the same loading indicator, so whichever state arrives last decides
        // whether it is shown.
        invitationVm.link.observe(this, { viewState ->
            when (viewState) {
                is State.Loading -> {
                    setLoading(true)
                }
                is State.Success -> {
                    setLoading(false)
                    inviteFriendLink.text = viewState.data
                }
                else -> {
                    setLoading(false)
                    Toasty.warning(requireContext(), getString(R.string.error_generic)).show()
                }
            }
        })

        invitationVm.invitationLink.observe(this, { viewState ->
            when (viewState) {
                is State.Loading -> {
                    setLoading(true)
                }
                is State.Success -> {
                    setLoading(false)
                    // The chooser opens only when getContentIfNotHandled yields a URL. A null
                    // result just hides the spinner.
                    viewState.data.getContentIfNotHandled()?.let { invitationUrl ->
                        shareLink(invitationUrl)
                    }
                }
                else -> {
                    setLoading(false)
                    Toasty.warning(requireContext(), getString(R.string.error_generic)).show()
                }
            }
        })
    }

    private fun shareLink(linkText: String) {
        val inviteFriendMessage = getString(R.string.invite_friend_message, linkText)
        val invitationVono = getString(R.string.invitation_to_vono)
        val title = getString(R.string.invite_friend_chooser_title)

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT with request code 0 reuses a single broadcast PendingIntent across
        // shares.
        val intentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // setPackage limits the broadcast to this app, where invitationShareReceiver is registered
        // for the same action string.
        val shareBroadcastIntent = PendingIntent.getBroadcast(
            context, 0, Intent("nl.zalnefen.voicemail.share.INVITATION_ACTION").setPackage(requireContext().packageName), intentFlags
        )

        val createShareIntent =
                createInvitationShareIntent(inviteFriendMessage, invitationVono, title, shareBroadcastIntent)
        startActivity(createShareIntent)
        invitationVm.logInviteFriendDialogShown(origin ?: PageName.UNKNOWN_ORIGIN)
    }

    private fun setLoading(visible: Boolean) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so this is where it is made full screen with a transparent
        // background, letting the layout draw its own backdrop.
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Cancel (back key or touching outside) logs BACK and unregisters. The back button calls
     * onClose itself before dismiss, and dismiss does not trigger onCancel, so each path
     * unregisters once.
     */
    override fun onCancel(dialog: DialogInterface) {
        onClose()
        super.onCancel(dialog)
    }

    private fun onClose() {
        invitationVm.logInviteFriendsAction(InviteFriendsAction.BACK)
        removeInvitationBroadcastReceiver()
    }

    private fun removeInvitationBroadcastReceiver() {
        // The receiver must still be registered here, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(invitationShareReceiver)
    }
}
