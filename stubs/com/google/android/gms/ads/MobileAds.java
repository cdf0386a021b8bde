// Stand-in for Google Mobile Ads (AdMob) MobileAds: there is no SDK to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Starts nothing, unlike AdMob.
     */
    public static void initialize(Context context) {
    }
}
