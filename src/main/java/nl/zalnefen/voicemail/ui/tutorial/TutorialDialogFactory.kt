/*
 * Builds the startup tutorial by collecting five layout resource ids in page order and handing
 * them, with the caller's callback, to a new TutorialDialog that it then shows.
 */
package nl.zalnefen.voicemail.ui.tutorial

import androidx.fragment.app.FragmentManager

import nl.zalnefen.voicemail.R

object TutorialDialogFactory {

    /**
     * Create and show a TutorialDialog
     */
    @JvmStatic
    fun showStartupIntroduction(fragmentManager: FragmentManager?, callback: TutorialDialog.TutorialDialogCallback) {
        val views = mutableListOf<Int>()

        views.add(R.layout.view_startup_tutorial_first_screen)
        views.add(R.layout.view_startup_tutorial_second_screen)
        views.add(R.layout.view_startup_tutorial_third_screen)
        views.add(R.layout.view_startup_tutorial_fourth_screen)
        views.add(R.layout.view_startup_tutorial_fifth_screen)

        val dialog = TutorialDialog(views, callback)
        // The fragment manager must be non-null, because a null one throws here before anything is
        // shown. The dialog is tagged with its class name.
        dialog.show(fragmentManager!!, TutorialDialog::class.java.name)
    }
}
