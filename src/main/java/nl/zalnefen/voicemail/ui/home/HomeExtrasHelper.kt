/*
 * Reads an Intent's extras and forwards each recognised request to a HomeExtrasHelperHandler. Each
 * handled key is removed from the Intent, so passing the same Intent again does not repeat the
 * action. The verify-email request is checked on its own. After that, at most one of target tab,
 * purchase pop-up, settings or shared content is handled, in that order of priority. Boolean flags
 * act only when true.
 */
package nl.zalnefen.voicemail.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle

class HomeExtrasHelper(private val handler: HomeExtrasHelperHandler) {

    /**
     * The two dialog callbacks have empty default bodies, so an implementer that does not override
     * them silently ignores those requests.
     */
    interface HomeExtrasHelperHandler {
        fun displaySharedData(text: String?, uris: List<Uri>?)
        fun openTargetTab(position: Int)
        fun openSettings()
        fun displayVerifyEmailDialog() {}
        fun displayPurchaseProDialog() {}
    }


    /**
     * The Intent keys/extras.
     */
    companion object {
        const val EXTRA_SHARE_TEXT_KEY = "EXTRA_SHARE_TEXT_KEY"
        const val EXTRA_SHARE_URIS_KEY = "EXTRA_SHARE_URIS_KEY"
        const val EXTRA_OPEN_SETTINGS = "openSettings"
        const val EXTRA_TARGET_TAB = "targetTab"
        const val EXTRA_DISPLAY_VERIFY_EMAIL_DIALOG_KEY = "displayEmailDialog"
        const val EXTRA_DISPLAY_PURCHASE_PRO_POP_UP = "displayPurchaseProPopUp"
    }

    fun handleExtras(intent: Intent){
        val extras = intent.extras ?: return
        // This check sits outside the chain below, so the email dialog can fire together with any
        // one of the other actions.
        if(extras.containsKey(EXTRA_DISPLAY_VERIFY_EMAIL_DIALOG_KEY)){
            handleDisplayVerifyEmailDialog(extras)
            intent.removeExtra(EXTRA_DISPLAY_VERIFY_EMAIL_DIALOG_KEY)

        }
        // Only the first matching key in this chain is handled and removed. For example, an Intent
        // with both a target tab and share text opens the tab and keeps the share text for a later
        // call.
        if(extras.containsKey(EXTRA_TARGET_TAB)){
            handleExtraTargetTab(extras)
            intent.removeExtra(EXTRA_TARGET_TAB)
        }
        else if(extras.containsKey(EXTRA_DISPLAY_PURCHASE_PRO_POP_UP)){
            handleDisplayPurchasePopUp(extras)
            intent.removeExtra(EXTRA_DISPLAY_PURCHASE_PRO_POP_UP)
        }
        else if(extras.containsKey(EXTRA_OPEN_SETTINGS)){
            handleSettingsRedirection(extras)
            intent.removeExtra(EXTRA_OPEN_SETTINGS)
        }
        else if(extras.containsKey(EXTRA_SHARE_TEXT_KEY) || extras.containsKey(EXTRA_SHARE_URIS_KEY)){
            handleSharedExtras(extras)
            // Both share keys are removed even when only one was present.
            intent.removeExtra(EXTRA_SHARE_TEXT_KEY)
            intent.removeExtra(EXTRA_SHARE_URIS_KEY)
        }
    }

    private fun handleDisplayVerifyEmailDialog(extras: Bundle){
        // A key that is present but false still gets removed by handleExtras without showing
        // anything.
        val isDisplayEmailExtraSet: Boolean = extras.getBoolean(EXTRA_DISPLAY_VERIFY_EMAIL_DIALOG_KEY, false)
        if (!isDisplayEmailExtraSet) {
            return
        }
        handler.displayVerifyEmailDialog()

    }

    private fun handleExtraTargetTab(extras: Bundle){
        // -1 is the fallback for a missing value, so tab -1 can never be requested.
        val targetTab = extras.getInt(EXTRA_TARGET_TAB, -1)
        if (targetTab == -1) return
        handler.openTargetTab(targetTab)
    }

    private fun handleDisplayPurchasePopUp(extras: Bundle){
        val isDisplayPurchaseProPopUpExtraSet = extras.getBoolean(EXTRA_DISPLAY_PURCHASE_PRO_POP_UP, false)
        if (!isDisplayPurchaseProPopUpExtraSet){
            return
        }
        handler.displayPurchaseProDialog()
    }

    private fun handleSettingsRedirection(extras: Bundle){
        val isOpenSettingsExtraSet = extras.getBoolean(EXTRA_OPEN_SETTINGS, false)
        if (!isOpenSettingsExtraSet) {
            return
        }
        handler.openSettings()
    }

    /**
     * Handle the shared data from another process in a new Intent.
     */
    private fun handleSharedExtras(extras: Bundle) {
        // Get the share data from the extras
        val sharedTextData: String? = extras.getString(EXTRA_SHARE_TEXT_KEY)
        var sharedUriData: List<Uri>? = null
        val sharedUris = extras[EXTRA_SHARE_URIS_KEY] as ArrayList<Uri>?
        if (sharedUris != null) {
            // Copies to a plain List and drops null entries, so a list holding only nulls becomes
            // empty.
            sharedUriData = sharedUris.toArray().toList().mapNotNull { it as Uri? }
        }
        // For example, empty text with a URI list of only nulls returns here without calling the
        // handler.
        if (sharedTextData.isNullOrEmpty() && sharedUriData.isNullOrEmpty()) {
            return
        }
        handler.displaySharedData(sharedTextData, sharedUriData)

    }
}
