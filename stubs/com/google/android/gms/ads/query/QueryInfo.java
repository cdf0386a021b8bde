// Stand-in for Google Mobile Ads (AdMob) QueryInfo (used by the Unity SCAR bridge only).
package com.google.android.gms.ads.query;

public class QueryInfo {
}
