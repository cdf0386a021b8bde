// Stands in for AppLovin's repackaged ExoPlayer (a.b_2, the analytics listener, and its event time): called members only.
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {
    }
}
