/*
 * Singleton that builds a new ReviewHelper on every invocation.
 */
package nl.zalnefen.voicemail.ui.home.base

import nl.zalnefen.voicemail.ui.reviews.ReviewHelper

internal object ReviewHelperFactory : () -> ReviewHelper {
    override fun invoke() = ReviewHelper()
}
