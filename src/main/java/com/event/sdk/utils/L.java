package com.event.sdk.utils;

import core.ResponseInfoHelper;

import android.util.Log;

public class L {
    public static void d (String log) {
        // Logs only after init has turned showLog on.
        if (ResponseInfoHelper.showLog) {
            Log.d("EventSDK", log);
        }
    }
}
