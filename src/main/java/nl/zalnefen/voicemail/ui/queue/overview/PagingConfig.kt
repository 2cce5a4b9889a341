/*
 * Shared paging setup: pages of ten items, with no placeholders for unloaded rows.
 */
package nl.zalnefen.voicemail.ui.queue.overview

import androidx.paging.PagedList

object PagingConfig {
    val defaultConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(10)
        .setEnablePlaceholders(false)
        .build()
}
