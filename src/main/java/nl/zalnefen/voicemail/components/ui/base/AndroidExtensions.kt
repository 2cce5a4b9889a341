/*
 * Small Android and Kotlin helpers for view visibility, string truncation, file sizes, the
 * notification service and merged text-change streams.
 */
package nl.zalnefen.voicemail.components.ui.base

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import java.io.File

fun Boolean.asVisibility(invisibleState: Int = View.GONE) = if (this) View.VISIBLE else invisibleState

/**
 * The result never exceeds limit, e.g. "abcdefgh".ellipsize(5) gives "ab...".
 */
fun String.ellipsize(limit: Int): String {
    assert(limit >= 3)

    return if (this.length <= limit) {
        this
    } else {
        "${this.substring(0, limit-3)}..."
    }
}

fun Iterable<String>.totalFileSizeForPathsInMb(): Double {
    var totalSize = 0.0
    forEach { totalSize += File(it).length() }
    // Divides by 1000000, so the result is in decimal megabytes.
    return totalSize / 1000000
}

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Merges every view's text stream into one Observable.
 */
fun List<TextView>.textChanges(): Observable<CharSequence> = Observable.just(this)
        .flatMapIterable { it }
        .flatMap { it.textChanges() }
