// Stands in for Unity Ads' SCAR adapter (ScarInterstitialAdHandler).
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
