/*
 * This screen has the user type a new primary email twice and enables submit only when both fields
 * hold valid, matching addresses. Submitting sends the email to the view model, whose state stream
 * drives the loading display, error handling and, on success, finishing with RESULT_OK. Field
 * edits and keyboard height changes both run the same validation. onCreate wires click listeners,
 * text watchers, observers and the keyboard provider in that order.
 */
package nl.zalnefen.voicemail.ui.primaryemail

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.activity_setup_primary_email.*
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardHeightProvider
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.authentication.login.EmailErrorEditText
import nl.zalnefen.voicemail.widget.CustomDialog
import timber.log.Timber

class SetupPrimaryEmailActivity : BaseActivity(R.layout.activity_setup_primary_email) {
    /** The view model is provided by the application's known view models */
    private val vm: SetupPrimaryEmailViewModel by ViewModelLazy(
        SetupPrimaryEmailViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns the instance held by the application, so
            // the unchecked cast holds only because this lazy asks for SetupPrimaryEmailViewModel.
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return (application as App).mKnownViewModels.setupPrimaryEmailViewModel.get() as T
                }
            }
        }
    )
    /**
     * Assigned in initKeyboardChangeListener during onCreate; onDestroy closes it, so it must be
     * set before destruction.
     */
    lateinit var keyboardHeightProvider: KeyboardHeightProvider

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
        initClickListeners()
        initTextWatchers()
        observeLiveData()
        initKeyboardChangeListener()
    }

    override fun onDestroy() = super.onDestroy().run {
        keyboardHeightProvider.close()
    }

    private fun observeLiveData() {
        observe(vm.updatePrimaryEmailAttempt) {
            when (it) {
                is State.Success -> {
                    // The finish runs only when getContentIfNotHandled returns non-null, so a
                    // success that has already been handled does not finish the activity again.
                    it.data.getContentIfNotHandled()?.let {
                        finishWIthSuccessResult()
                        endLoading()
                    }
                }

                is State.Error -> {
                    // Only the first error is handled; first() throws if the error list is empty.
                    handleUpdateEmailError(it.errors.first())
                    endLoading()
                }

                is State.Loading -> {
                    beginLoading()
                }
                is State.Empty -> Unit
            }
        }
    }

    /**
     * An already-registered email gets a dialog that lets the user re-enter it; any other error is
     * logged and shown as a generic toast.
     */
    private fun handleUpdateEmailError(error: Throwable) {
        when (error) {
            is EmailUpdateRepository.EmailAlreadyRegisteredException -> {
                showEmailAlreadyInUseDialog()
            }

            else -> {
                Timber.e(error)
                Toasty.error(this, getString(R.string.error_generic)).show()
            }
        }
    }

    private fun showEmailAlreadyInUseDialog() {
        // The positive button clears both fields and refocuses the first one; cancel only
        // dismisses, leaving the typed text in place.
        CustomDialog.newInstance(
            getString(R.string.email_in_use_title),
            getString(R.string.email_in_use_no_extras_message)
        ).setPositiveButton(
            getString(R.string.enter_new_email),
            object : CustomDialog.CustomDialogClickListener {
                override fun onClick(dialog: CustomDialog, which: Int) {
                    dialog.dismiss()
                    clearEnteredTexts()
                }
            }
        )
            .setCancelButton(
                getString(R.string.cancel),
                object : CustomDialog.CustomDialogClickListener {
                    override fun onClick(dialog: CustomDialog, which: Int) {
                        dialog.dismiss()
                    }
                }
            )
            .show(supportFragmentManager, null)
    }


    /**
     * Clears entered email fields, and requests focus on the email editbox
     * */
    private fun clearEnteredTexts() {
        emailErrorEditText.clearEnteredText()
        confirmEmailErrorEditText.clearEnteredText()
        emailErrorEditText.requestFocus()
    }

    private fun initTextWatchers() {
        // Handlers are set through post, so they attach after the current message completes. Both
        // ignore the valid flag and re-check both fields together.
        emailErrorEditText.post {
            emailErrorEditText.setHandler(object: EmailErrorEditText.EmailErrorEditTextHandler {
                override fun onFieldsValidated(valid: Boolean) {
                    validateEmailFields()
                }
            })
        }
        confirmEmailErrorEditText.post {
            confirmEmailErrorEditText.setHandler(object: EmailErrorEditText.EmailErrorEditTextHandler {
                override fun onFieldsValidated(valid: Boolean) {
                    validateEmailFields()
                }
            })
        }
    }

    fun validateEmailFields() {
        // With both fields blank it returns early, leaving the button and the error states as they
        // were.
        if (emailErrorEditText.email.isBlank() && confirmEmailErrorEditText.email.isBlank()) return

        val equalRequirementFulfilled = emailErrorEditText.email == confirmEmailErrorEditText.email
        val emailFieldsValid =
            emailErrorEditText.isEmailValid() && confirmEmailErrorEditText.isEmailValid()

        if (emailFieldsValid) {
            emailErrorEditText.showErrorState(!equalRequirementFulfilled)
            confirmEmailErrorEditText.showErrorState(!equalRequirementFulfilled)

            // Inside this branch emailFieldsValid is true, so visibility depends on the mismatch
            // alone.
            emailAddressNotEqualError.visibility =
                (emailFieldsValid && !equalRequirementFulfilled).asVisibility()
        }

        // The submit button requires both texts to be valid emails and to match.
        submitButton.isEnabled = equalRequirementFulfilled && emailFieldsValid
    }

    private fun initClickListeners() {
        // Only the first field's email is sent; the enabled state already requires it to equal the
        // confirmation.
        observe(submitButton.debounceClicks()) { vm.updatePrimaryEmail(emailErrorEditText.email) }
        observe(cancelButton.debounceClicks()) { onBackPressed() }
    }

    /** Initializes a keyboard height provider utility, which revalidates the email fields
     * when the keyboard height changes
     * */
    private fun initKeyboardChangeListener() {
        // The view model's preferences are passed to the provider, and the listener re-runs
        // validation on every height change.
        keyboardHeightProvider = KeyboardHeightProvider(this, vm.preferences)
        keyboardHeightProvider.addKeyboardListener(object: KeyboardHeightProvider.KeyboardListener {
            override fun onHeightChanged(height: Int) {
                validateEmailFields()
            }
        })
        // start is deferred through the root view's queue instead of being called directly in
        // onCreate.
        setupPrimaryEmailActivityRoot.post { keyboardHeightProvider.start() }
    }

    private fun finishWIthSuccessResult() {
        // RESULT_OK tells the launching screen the update succeeded before this activity closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
