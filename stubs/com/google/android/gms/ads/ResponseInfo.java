// Stand-in for Google Mobile Ads (AdMob) ResponseInfo: a blank ad's response.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo();
    }
}
