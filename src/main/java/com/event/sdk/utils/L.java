/*
 * Writes debug messages under the "EventSDK" tag only while EventSdkSettings.showLog is true.
 */
package com.event.sdk.utils;

import core.EventSdkSettings;

import android.util.Log;

public class L {
    public static void d (String log) {
        if (EventSdkSettings.showLog) {
            Log.d("EventSDK", log);
        }
    }
}
