// Stands in for AppLovin's repackaged ExoPlayer (g.a_2): called members only.
package com.applovin.exoplayer2.g;

public final class a_2 {}
