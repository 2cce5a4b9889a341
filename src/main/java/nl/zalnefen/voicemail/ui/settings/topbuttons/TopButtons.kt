/*
 * Settings header view that inflates its own layout and shows a login section, upgrade and invite
 * sections, or a free-memos section, depending on the flags passed to the two handle methods. Each
 * section and its button share one action, which is forwarded to actionHandler. Every clickable
 * view gets its own debounced listener, and clicks do nothing until a handler is set.
 */
package nl.zalnefen.voicemail.ui.settings.topbuttons

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility

class TopButtons @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the host; while null, clicks are still consumed by the listeners but trigger nothing.
     */
    var actionHandler: ActionHandler? = null

    init {
        inflate(context, R.layout.view_top_buttons, this)
        initClickListeners()
    }

    fun handleIsAnonymous(isAnonymous: Boolean) {
        findViewById<View>(R.id.loginSection).visibility = isAnonymous.asVisibility()
    }

    /**
     * Pro users see only the free-memos section and others see upgrade and invite; both
     * invite-style sections lead to inviteFriends.
     */
    fun handleIsVonoPro(isVonoPro: Boolean) {
        findViewById<View>(R.id.upgradeProSection).visibility = (!isVonoPro).asVisibility()
        findViewById<View>(R.id.inviteFriendsSection).visibility = (!isVonoPro).asVisibility()
        findViewById<View>(R.id.giveFreeMemosSection).visibility = isVonoPro.asVisibility()
    }

    private fun initClickListeners() {
        listOf(findViewById<View>(R.id.loginSection), findViewById<Button>(R.id.loginButton)).forEach { view: View ->
            view.onDebouncedClick {
                actionHandler?.goToLogin()
            }
        }
        listOf(findViewById<View>(R.id.upgradeProSection), findViewById<Button>(R.id.getProButton)).forEach { view: View ->
            view.onDebouncedClick {
                actionHandler?.showProDialog()
            }
        }
        listOf(findViewById<View>(R.id.inviteFriendsSection), findViewById<Button>(R.id.readMoreButton),
                findViewById<View>(R.id.giveFreeMemosSection), findViewById<Button>(R.id.readMoreButtonPro)).forEach { view: View ->
            view.onDebouncedClick {
                actionHandler?.inviteFriends()
            }
        }
    }

    // Ignores clicks that arrive within the debounce time after the last handled click
    private fun View.onDebouncedClick(debounceTime: Long = 300L, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            // Held per listener, so each view debounces on its own: a quick tap on loginSection
            // and then on loginButton both go through.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
                action()
                // Stamped after action returns, so the window starts when the handler finishes;
                // with the default 300 ms, a second click 200 ms later is ignored.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    interface ActionHandler {
        fun inviteFriends()
        fun showProDialog()
        fun goToLogin()
    }
}
