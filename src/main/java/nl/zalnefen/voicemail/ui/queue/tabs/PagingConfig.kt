/*
 * Shared paging settings: pages of 10 items, with placeholders off so only loaded items appear in
 * the list.
 */
package nl.zalnefen.voicemail.ui.queue.tabs

import androidx.paging.PagedList

object PagingConfig {
    val defaultConfig: PagedList.Config =
        PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()
}
