package nl.zalnefen.android.base.ui.utils

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object StatusBarUtils {

    /**
     * Colours the status bar. A light status bar (dark icons, from Marshmallow) is used unless
     * darkStatusBar is true.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes color: Int, darkStatusBar: Boolean) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = if (darkStatusBar) {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
