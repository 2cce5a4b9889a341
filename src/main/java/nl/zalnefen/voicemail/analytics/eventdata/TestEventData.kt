/*
 * Builds a test analytics event whose Bundle holds one random boolean, with eventName returning a
 * fixed label.
 */
package nl.zalnefen.voicemail.analytics.eventdata

import android.os.Bundle

import kotlin.random.Random

class TestEventData : AnalyticsEventData {
    companion object {
        const val KEY_TEST_INTEGER = "integer_test"
        const val KEY_TEST_BOOLEAN = "boolean_test"
    }

    override fun createBundle(): Bundle {
        val bundle = Bundle()
        // A new value is drawn on every createBundle call, so two bundles from one instance may
        // differ.
        bundle.putBoolean(KEY_TEST_BOOLEAN, Random.nextBoolean())
        return bundle
    }

    override val eventName: String get() {
        return "TEST_EVENT_ANDROID"
    }
}
