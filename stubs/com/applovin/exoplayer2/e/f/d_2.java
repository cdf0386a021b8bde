// Stands in for AppLovin's repackaged ExoPlayer (e.f.d_2): called members only.
package com.applovin.exoplayer2.e.f;

public final class d_2 {
    public static boolean f(int id0, int id1, int id2, int id3, int id4) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }
}
