// Stand-in for the Facebook SDK's AppEventsLogger (the served SDK is replaced, see com.facebook.login;
// it would send to facebook.com): app events are logged to logcat only.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEventsLogger", eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.d("AppEventsLogger", eventName + " valueToSum=" + valueToSum);
    }
}
