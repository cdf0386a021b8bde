// Stands in for AppLovin's repackaged ExoPlayer (ac): called members only.
package com.applovin.exoplayer2;

public final class ac {}
