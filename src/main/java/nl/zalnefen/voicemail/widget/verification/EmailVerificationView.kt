/*
 * Shows an email-verification prompt that can open an email app through a chooser and can request
 * the verification email again. The click listeners are set at construction, but the resend click
 * calls the handler given to setData, so setData must run before that button is tapped. After each
 * resend the button stays disabled for a cooldown.
 */
package nl.zalnefen.voicemail.widget.verification

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.view_email_verification.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.utils.HtmlUtils

/**
 * A view that informs the user about the email verification, after the registration.
 */
class EmailVerificationView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Assigned only in setData; a resend tap before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var handler: ActionsHandler

  init {
    inflate(context, R.layout.view_email_verification, this)

    observeClicks()
  }

  private fun observeClicks() {
    confirmEmailMessage.setOnClickListener {
      // The chooser wraps a main-selector intent for the email app category, so the user picks an
      // email app to open rather than a message to compose.
      val appChooserIntent = Intent.createChooser(EMAIL_INTENT, context.getString(R.string.email_chooser_title))
      context.startActivity(appChooserIntent)
    }
    resendEmailButton.setOnClickListener {
      handler.resendEmail()
      // Disabled at once, so further taps during the 60-second (60000 ms) cooldown cannot request
      // again.
      resendEmailButton.isEnabled = false
      // Re-enable the resend button after the cooldown has passed
      resendEmailButton.postDelayed({ resendEmailButton.isEnabled = true }, TimeUnit.SECONDS.toMillis(DURATION_SECONDS_RESEND_BUTTON_INACTIVE_AFTER_CLICK))
    }
  }

  fun setData(registrationEmail: String, handler: ActionsHandler) {
    this.handler = handler

    // The address is formatted into the string resource, then the result is parsed as HTML so
    // markup in the resource renders.
    confirmEmailMessage.text = HtmlUtils.stringToHtml(context.getString(R.string.onboarding_confirm_your_email, registrationEmail))
    confirmEmailMessage.isVisible = true
  }

  /**
   * Call to display a close icon, and specify what will happen when its clicked.
   */
  fun displayCloseIcon(onClose: () -> Unit) {
    confirmEmailCloseIcon.isVisible = true
    // Each call replaces any earlier close listener.
    confirmEmailCloseIcon.setOnClickListener { onClose() }
  }

  companion object {
    const val DURATION_SECONDS_RESEND_BUTTON_INACTIVE_AFTER_CLICK = 60L

    /**
     * Built once and shared by every instance of the view.
     */
    private val EMAIL_INTENT = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
  }

  interface ActionsHandler {
    fun resendEmail()
  }

}
