// Stand-in for Google Mobile Ads (AdMob) MediaContent.
package com.google.android.gms.ads;

public interface MediaContent {
}
