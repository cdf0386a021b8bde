// Stands in for AppLovin's repackaged ExoPlayer (an): called members only.
package com.applovin.exoplayer2;

public final class an {
    public static final class a_2 {
    }
}
