// Stands in for AppLovin's repackaged ExoPlayer (l.h_2, a consumer): called members only.
package com.applovin.exoplayer2.l;

public interface h_2 {
    void accept(Object value);
}
