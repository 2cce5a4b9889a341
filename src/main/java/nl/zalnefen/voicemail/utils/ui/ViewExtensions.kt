/*
 * Extension helpers for views: centring a child in a scroll container, fading views in or out, and
 * click handling where rapid repeat taps are dropped.
 */
package nl.zalnefen.voicemail.utils.ui

import android.view.View
import android.widget.ScrollView
import androidx.annotation.CheckResult
import androidx.core.widget.NestedScrollView
import io.reactivex.Observable
import nl.zalnefen.android.base.ui.view.debounceClicks

const val DEFAULT_DEBOUNCE_MS = 300L

fun ScrollView.scrollToMiddleOfView(
        view: View,
        delayMillis: Long = 0L
) {
    // Positions are read when the posted action runs, not at call time. For example, top 800 and
    // height 200 give a middle of 900, and a 600-pixel-high scroll view then scrolls to 600.
    view.postDelayed({
        val middleHeight = (view.top + view.height / 2)
        this.smoothScrollTo(0, middleHeight - this.height / 2)
    }, delayMillis)
}

fun View.showViewWithFade(duration: Long) {
    visibility = View.VISIBLE
    animate()
            .alpha(1f)
            .setDuration(duration)
            .start()
}

/**
 * The visibility change waits for the fade to end, so the view stays laid out while its alpha
 * drops.
 */
fun View.hideViewWithFade(endVisibility: Int, duration: Long) =
        animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction {
                    visibility = endVisibility
                }
                .start()

fun NestedScrollView.scrollToMiddleOfView(
        view: View,
        delayMillis: Long = 0L
) {
    view.postDelayed({
        val middleHeight = (view.top + view.height / 2)
        this.smoothScrollTo(0, middleHeight - this.height / 2)
    }, delayMillis)
}

/**
 * Merges every view's debounced click stream into one observable. Nothing is emitted until it is
 * subscribed.
 */
@CheckResult
fun List<View>.throttleClicks(throttleTimeInMs: Long = DEFAULT_DEBOUNCE_MS): Observable<Unit> =
        Observable.just(this)
                .flatMapIterable { it }
                .flatMap { it.debounceClicks(throttleTimeInMs) }

fun View.onClick(debounceTime: Long = DEFAULT_DEBOUNCE_MS, onViewClicked: () -> Unit) {
    this.setOnClickListener(DebouncedClickListener(debounceTime, onViewClicked))
}

/**
 * Each view gets its own listener, so taps on different views are not debounced against each
 * other.
 */
fun List<View>.onClick(debounceTime: Long = DEFAULT_DEBOUNCE_MS, onViewClicked: () -> Unit) {
    forEach { view ->
        view.setOnClickListener(DebouncedClickListener(debounceTime, onViewClicked))
    }
}
