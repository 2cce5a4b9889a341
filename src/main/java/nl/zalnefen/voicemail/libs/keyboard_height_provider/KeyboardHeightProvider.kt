/*
 * Measures the soft keyboard's height with an invisible popup window and reports it to registered
 * listeners. The popup is zero pixels wide and fills the screen's height. With resize mode, its
 * content shrinks when the keyboard opens. Each global layout pass of that content compares the
 * screen height with the bottom of the visible frame. The result updates KeyboardInfo, stores the
 * last open height in preferences and notifies listeners when the height changes. Callers must
 * call start once the activity's content view is attached to a window, and call close to drop
 * listeners and dismiss the popup.
 */
package nl.zalnefen.voicemail.libs.keyboard_height_provider

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.widget.PopupWindow

import nl.zalnefen.android.base.preferences.property.IntProperty
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.preferences.Preferences

class KeyboardHeightProvider(val activity: Activity, val preferences: Preferences) : PopupWindow(activity) {
    val keyboardOpenHeight: IntProperty
        get() = preferences.keyboardOpenHeight
    /**
     * Listeners are called in the order they were added, and one listener can be added more than
     * once.
     */
    private val keyboardListeners: ArrayList<KeyboardListener> = ArrayList()
    private val parentView: View
    /**
     * Starts at -1 so the first measurement, even 0 for a closed keyboard, always reaches the
     * listeners.
     */
    private var lastKeyboardHeight = -1

    interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        keyboardListeners.add(listener)
    }

    fun removeKeyboardListener(listener: KeyboardListener) {
        keyboardListeners.remove(listener)
    }

    /**
     * This initializer runs before the init block below, so the popup's content and this view
     * exist when the layout listener is attached.
     */
    private val resizableView: View = run {
        setContentView(View.inflate(activity, R.layout.keyboard_popup, null))
        contentView.findViewById(R.id.keyResizeContainer)
    }

    init {
        // Resize mode makes the popup's content shrink when the keyboard opens, which is what the
        // height calculation measures.
        softInputMode = (SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        inputMethodMode = INPUT_METHOD_NEEDED
        // A width of zero keeps the popup invisible while its full height tracks the area left
        // above the keyboard.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        this.parentView = activity.findViewById(android.R.id.content)

        resizableView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun notifyKeyboardHeightChanged(height: Int, orientation: Int) {
        keyboardListeners.forEach {
            it.onHeightChanged(height)
        }
    }

    /**
     * The getter builds a new listener on each read, and it is read only once, in init.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
        get() = ViewTreeObserver.OnGlobalLayoutListener {
            computeKeyboardState()
        }

    private fun computeKeyboardState() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)

        val rect = Rect()
        resizableView.getWindowVisibleDisplayFrame(rect)

        val orientation = activity.resources.configuration.orientation
        // The cutout height is added back because the visible frame is measured in window
        // coordinates. For example, with a screen height of 1920, no cutout and a frame bottom of
        // 1100, the height is 820. When the bottom reaches 1920, it is 0.
        val keyboardHeight = screenSize.y + getTopCutoutHeight() - rect.bottom

        // update the keyboard state
        KeyboardInfo.keyboardState = if (keyboardHeight > 0) 1 else 0
        // update the keyboard height if it was shown
        if (keyboardHeight > 0) {
            KeyboardInfo.keyboardHeight = keyboardHeight
            // This is written only while the keyboard is open, so the preference keeps the last
            // open height after the keyboard closes.
            keyboardOpenHeight.value = keyboardHeight
        }
        // notify keyboard height changed if the new height is different than the last time we computed the height
        if (keyboardHeight != lastKeyboardHeight) {
            notifyKeyboardHeightChanged(keyboardHeight, orientation)
        }
        lastKeyboardHeight = keyboardHeight
    }

    private fun getTopCutoutHeight(): Int {
        // Sums the heights of display cutouts that start at the top edge of the screen
        var result = 0
        val window = activity.window
        val decorView = window.decorView
        if (decorView != null) {
            // Root window insets need API 23, and display cutouts need API 28; older devices
            // report 0.
            if (Build.VERSION.SDK_INT >= 23) {
                val windowInsets = decorView.rootWindowInsets
                if (Build.VERSION.SDK_INT >= 28) {
                    val cutout = windowInsets.displayCutout
                    if (cutout != null) {
                        // Only cutout rectangles that touch the top edge count, so a cutout at the
                        // bottom or side does not change the result.
                        cutout.boundingRects.forEach { rect ->
                            if (rect.top == 0) {
                                result += rect.bottom - rect.top
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    fun start() {
        // The popup is not shown twice, and it is not shown before the content view has a window
        // token, which showAtLocation needs.
        if (!isShowing && parentView.windowToken != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        // Listeners are cleared, so a later start needs new listeners to get any reports.
        keyboardListeners.clear()
        dismiss()
    }
}
