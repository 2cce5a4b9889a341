package nl.zalnefen.voicemail

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Android starts each app in a new process whose default uncaught-exception handler reports the crash and ends the
 * app; the app's start (App.setupRx) wraps that handler once. Robolectric starts every test's app in one JVM, where
 * each start would wrap the previous test's wrapper, down to none (the first wrapper then throws a
 * NullPointerException in place of the crash). Before each test's app starts, this puts a fresh process's handler back.
 * Surefire registers it (pom.xml).
 */
class FreshProcess : RunListener() {
    override fun testStarted(description: Description) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("FATAL EXCEPTION: ${thread.name}")
            e.printStackTrace()
            throw e
        }
    }
}
