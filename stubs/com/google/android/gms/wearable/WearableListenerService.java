// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// the base of the app's listener services; StandInWatch creates them and hands them the watch's
// messages and data items, on a background thread as the real data layer does.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    void attachForDelivery(Context base) {
        attachBaseContext(base);
    }
}
