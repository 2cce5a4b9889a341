/*
 * Inflates a settings section and wires its five buttons, each with a 300 ms click debounce.
 * Share, report issue and feedback are forwarded to the assigned actionHandler. About and FAQ are
 * handled here by starting the about screen or opening the FAQ link in a browser.
 */
package nl.zalnefen.voicemail.ui.settings

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.android.synthetic.main.view_settings_directions.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.about.AboutActivity_
import nl.zalnefen.voicemail.utils.launchBrowser

class SettingsDirectionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * While this is null, clicks on share, report issue and feedback do nothing.
     */
    var actionHandler: ActionHandler? = null

    init {
        // Inflation has to come before initClickListeners, since the synthetic button references
        // resolve against the inflated children.
        View.inflate(context, R.layout.view_settings_directions, this)
        initClickListeners()
    }

    private fun initClickListeners() {
        shareButton.onClick(300L) {
            actionHandler?.onShareClicked()
        }

        reportIssueButton.onClick(300L) {
            actionHandler?.onReportIssueClicked()
        }

        headerSettingsAbout.onClick(300L) {
            AboutActivity_.intent(context).start()
        }

        headerFaq.onClick(300L) {
            context.launchBrowser(context.getString(R.string.faq_url))
        }

        headerSettingsFeedback.onClick(300L) {
            actionHandler?.giveFeedback()
        }
    }

    interface ActionHandler {
        fun onShareClicked()
        fun onReportIssueClicked()
        fun giveFeedback()
    }
}

// Ignores clicks that follow the previous handled click within debounceTime milliseconds
private inline fun View.onClick(debounceTime: Long, crossinline action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Each call creates its own listener, so every button keeps a separate debounce clock.
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            action()
            // The time is stamped after action returns, so the window counts from the end of the
            // handled click: with 300 ms, a click at 1000 runs, one at 1200 is dropped and one at
            // 1350 runs, assuming the action takes no time.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
