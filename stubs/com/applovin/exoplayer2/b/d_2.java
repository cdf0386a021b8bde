// Stands in for AppLovin's repackaged ExoPlayer (b.d_2): called members only.
package com.applovin.exoplayer2.b;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public final class d_2 {
    public static g_2 b(Bundle bundle) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }
}
