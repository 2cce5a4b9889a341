package nl.zalnefen.voicemail.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Full-screen dialog that pages through the given layouts with a [TutorialDialogView].
 */
class TutorialDialog(
    private val viewsRes: List<Int> = emptyList(),
    private val callback: TutorialDialogCallback = object : TutorialDialogCallback {
        override fun finished(dialog: DialogFragment) = dialog.dismiss()
    }
) : DialogFragment() {

    interface TutorialDialogCallback {
        /**
         * Skip or got-it was tapped; the callback decides when [dialog] closes.
         */
        fun finished(dialog: DialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TutorialDialogView(requireContext()).apply { initialize(viewsRes, callback, this@TutorialDialog) }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
