// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// a data item to put, with its path and map.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    final String path;
    final DataMap dataMap;
    private boolean urgent;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return new Uri.Builder().scheme("wear").path(path).build();
    }

    public boolean isUrgent() {
        return urgent;
    }

    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }
}
