// Stands in for AppLovin's repackaged ExoPlayer (ak): called members only.
package com.applovin.exoplayer2;

public final class ak {}
