package nl.zalnefen.voicemail.components.wearable

import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem

/**
 * Find a [DataMap] in a [DataEventBuffer] by its path.
 *
 * @param path Path to look for.
 *
 * @return [DataMap] or `null`.
 */
fun DataEventBuffer.parse(path: String): DataMap? {
    // Only TYPE_CHANGED events count. The first matching path wins, and later events for that path
    // are ignored.
    forEach { event ->
        if (event.type == DataEvent.TYPE_CHANGED) {
            val dataItem = event.dataItem;
            val uri = dataItem.uri;

            if (uri.path == path) {
                val item = DataMapItem.fromDataItem(dataItem);
                return item.dataMap;
            }
        }
    }

    return null;
}
