// Stands in for AppLovin's repackaged ExoPlayer (j.h_2): called members only.
package com.applovin.exoplayer2.j;

public final class h_2 {}
