/*
 * Passes a shared Uri pair to onFileReady with the last flag true.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.net.Uri

internal fun PhotoMemoTabFragment.onSharedImagePair(pair: Pair<Uri, Uri>, fromGallery: Boolean) {
    onFileReady(pair.first, pair.second, fromGallery, true)
}
