// Stands in for AppLovin's repackaged ExoPlayer (d.h_2 and its session reference): called members only.
package com.applovin.exoplayer2.d;

public interface h_2 {
    interface a_2 {
        void release();

        static void b() {
            throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
        }
    }
}
