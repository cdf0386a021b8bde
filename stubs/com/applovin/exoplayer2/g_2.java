// Stands in for AppLovin's repackaged ExoPlayer (Bundleable and its Creator): called members only.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
