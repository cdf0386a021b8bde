// Stands in for AppLovin's repackaged ExoPlayer (d.g_2 and its event listener): called members only.
package com.applovin.exoplayer2.d;

public final class g_2 {
    public interface a_2 {
        void a();

        void b();

        void c();
    }
}
