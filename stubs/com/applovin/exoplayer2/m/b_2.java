// Stands in for AppLovin's repackaged ExoPlayer (m.b_2): called members only.
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class b_2 {
    public static g_2 b(Bundle bundle) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }
}
