package nl.zalnefen.android.base.ui.view

import android.view.View
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks of this view; a click within throttleTimeInMs of the last one passed on is dropped.
 * Emissions come on the main thread, where the clicks happen.
 */
@CheckResult
fun View.debounceClicks(throttleTimeInMs: Long = 300L): Observable<Unit> =
    clicks().throttleFirst(throttleTimeInMs, TimeUnit.MILLISECONDS)
