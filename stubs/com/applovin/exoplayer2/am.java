// Stands in for AppLovin's repackaged ExoPlayer (am): called members only.
package com.applovin.exoplayer2;

public final class am {}
