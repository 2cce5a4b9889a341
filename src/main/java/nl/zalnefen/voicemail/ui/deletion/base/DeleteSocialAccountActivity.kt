/*
 * Deletion screen that also closes itself after showing the failure toast.
 */
package nl.zalnefen.voicemail.ui.deletion.base

abstract class DeleteSocialAccountActivity : DeleteAccountActivity() {

    override fun onAccountDeletedFailure(throwable: Throwable) {
        super.onAccountDeletedFailure(throwable)
        finish()
    }
}
