// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// the watch is a device, played by StandInWatch. The clients talk to it.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }
}
