/*
 * Lets an implementer inject itself through the application's AndroidInjector, but only when
 * needInjection() returns true.
 */
package nl.zalnefen.voicemail.di

import android.content.Context
import dagger.android.HasAndroidInjector

interface DaggerInjectable {
    fun inject(context: Context) {
        if (needInjection()) {
            // Throws IllegalStateException if the application does not implement
            // HasAndroidInjector.
            check(context.applicationContext is HasAndroidInjector)
            (context.applicationContext as HasAndroidInjector).androidInjector().inject(this)
        }
    }

    fun needInjection(): Boolean
}
