// Stands in for AppLovin's repackaged ExoPlayer (g.e.g_2 and its predicate): called members only.
package com.applovin.exoplayer2.g.e;

public final class g_2 {
    public interface a_2 {
        boolean evaluate(int id0, int id1, int id2, int id3, int id4);
    }

    public static boolean c(int id0, int id1, int id2, int id3, int id4) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }
}
