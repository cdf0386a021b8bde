// Stands in for AppLovin's repackaged ExoPlayer (h.a.a_2): called members only.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class a_2 {
    public static g_2 b(Bundle bundle) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static final class a_3 {
        public static g_2 b(Bundle bundle) {
            throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
        }
    }
}
