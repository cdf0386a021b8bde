// Stands in for AppLovin's repackaged ExoPlayer (h.ad): called members only.
package com.applovin.exoplayer2.h;

public final class ad {}
