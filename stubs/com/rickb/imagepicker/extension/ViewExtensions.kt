// Stand-in for the image picker library's view extension (com.rickb.imagepicker), which no registry
// serves here: clicks of a view, a second click within the debounce window dropped.
package com.rickb.imagepicker.extension

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

private const val DEBOUNCE_MILLIS = 500L

fun View.debounceClicks(): Observable<Unit> = clicks().throttleFirst(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
