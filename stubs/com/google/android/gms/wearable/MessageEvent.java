// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here.
package com.google.android.gms.wearable;

public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
