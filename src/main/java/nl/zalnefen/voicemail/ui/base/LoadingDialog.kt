/*
 * Shows a loading indicator as a DialogFragment. Its content is a full-size FrameLayout, built in
 * code, holding a centred indeterminate ProgressBar.
 */
package nl.zalnefen.voicemail.ui.base

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

class LoadingDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FrameLayout(requireContext())
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        val progressBar = ProgressBar(requireContext())
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        progressBar.layoutParams = layoutParams

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // indeterminateTintList exists only from API 21, so older devices keep the theme's
            // default spinner colour.
            progressBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        }

        view.addView(progressBar)

        return view
    }

    override fun onResume() {
        super.onResume()

        // The background is replaced in onResume, after the dialog's window exists, so the spinner
        // is drawn without the default dialog background behind it.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
