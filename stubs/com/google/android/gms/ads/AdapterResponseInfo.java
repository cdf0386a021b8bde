// Stand-in for Google Mobile Ads (AdMob) AdapterResponseInfo: a blank ad comes from no ad source.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    public String getAdSourceName() {
        // Always null, unlike AdMob.
        return null;
    }
}
