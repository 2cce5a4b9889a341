// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// a binary blob carried in a DataMap.
package com.google.android.gms.wearable;

public class Asset {
    final byte[] data;

    private Asset(byte[] data) {
        this.data = data.clone();
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data);
    }
}
