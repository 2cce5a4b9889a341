// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// a data item: its uri (wear://<node id><path>) and its map.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
