/*
 * Base screen that starts account deletion as soon as it is first created. It shows a progress
 * bar, asks the view model to delete, and reacts to the outcome through two observed streams.
 * Success opens AccountDeletedActivity in a fresh task, and failure shows an error toast.
 * Subclasses can override either reaction. The back button is ignored while this screen is open.
 */
package nl.zalnefen.voicemail.ui.deletion.base

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import es.dmoral.toasty.Toasty
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel
import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity

abstract class DeleteAccountActivity : BaseActivity(R.layout.activity_delete_account) {
    // The view model is provided by the application's known view models
    private val vm: DeleteAccountViewModel by ViewModelLazy(
        DeleteAccountViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns the instance from the application's known
            // view models. ViewModelLazy keeps that instance in this activity's store across
            // configuration changes.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return (application as App).mKnownViewModels.deleteAccountViewModel.get() as T
                }
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        observeSignals()
        // Deletion starts as soon as the screen is first created, with no further user input.
        if (savedInstanceState == null) {
            deleteAccount()
        }
    }

    open fun onAccountDeleted() {
        val intent = Intent(this, AccountDeletedActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK removes every activity in the current task, so back cannot
            // return to screens of the deleted account.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    open fun onAccountDeletedFailure(throwable: Throwable) {
        Toasty.error(this, getString(R.string.error_generic)).show()
    }

    private fun observeSignals() {
        // Both outcomes hide the progress bar before calling the overridable handler.
        vm.accountDeleted.observe(this) {
            handleLoading(false)
            onAccountDeleted()
        }

        observe(vm.deleteError) { throwable ->
            handleLoading(false)
            onAccountDeletedFailure(throwable)
        }
    }

    private fun deleteAccount() {
        handleLoading(true)
        vm.deleteAccount()
    }

    override fun onBackPressed() {
        // disable the back button
    }

    private fun handleLoading(loading: Boolean) {
        val indicator = findViewById<ProgressBar>(R.id.loadingIndicator)
        indicator.visibility = loading.asVisibility()
    }
}
