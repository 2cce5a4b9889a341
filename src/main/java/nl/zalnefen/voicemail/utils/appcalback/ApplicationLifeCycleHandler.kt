/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped. When the count goes from 0 to 1, the listener hears true; when it drops from 1 to 0, it
 * hears false. Each event carries the page of the activity that caused it. The other lifecycle
 * callbacks are left empty.
 */
package nl.zalnefen.voicemail.utils.appcalback

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.utils.analytics.PageName

class ApplicationLifeCycleHandler(
    val context: Context,
    private val onAppInForegroundChangedListener: OnAppInForegroundChangedListener,
) : Application.ActivityLifecycleCallbacks {
    /**
     * When moving from activity A to B, Android starts B before it stops A. The count goes 1→2→1,
     * so no background event fires.
     */
    private var numActivitiesStarted = 0

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (numActivitiesStarted == 0) {
            // Activities that are not a BaseActivity still change the count, but they do not
            // trigger the listener.
            val baseActivity = (activity as? BaseActivity)
            baseActivity?.let {
                onAppInForegroundChangedListener.onAppInForegroundChanged(
                    true,
                    it.currentPage.name,
                )
            }
        }
        numActivitiesStarted++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The count is decremented before the comparison, so the last activity to stop reports
        // that the app has gone to the background.
        if (--numActivitiesStarted == 0) {
            val baseActivity = (activity as? BaseActivity)
            baseActivity?.let {
                onAppInForegroundChangedListener.onAppInForegroundChanged(
                    false,
                    it.currentPage.name,
                )
            }
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    interface OnAppInForegroundChangedListener {
        fun onAppInForegroundChanged(
            isInForeGround: Boolean,
            origin: PageName,
        )
    }
}
