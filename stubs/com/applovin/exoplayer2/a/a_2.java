// Stands in for AppLovin's repackaged ExoPlayer (a.a_2, the analytics collector): called members only.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.m.o_2;

/**
 * Every method here throws UnsupportedOperationException instead of doing the library's work.
 */
public final class a_2 {
    public static void i0(b_2 listener, m_2 flags) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void M(a_2 collector, an value, b_2 listener, m_2 flags) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void N(b_2.a_2 time, ad value, com.applovin.exoplayer2.j.h_2 extra, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void g0(b_2.a_2 time, ak value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void V(b_2.a_2 time, ac value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void d0(b_2.a_2 time, com.applovin.exoplayer2.g.a_2 value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void k(b_2.a_2 time, am value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void v(b_2.a_2 time, o_2 value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void u(b_2.a_2 time, an.a_2 value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }

    public static void h0(b_2.a_2 time, com.applovin.exoplayer2.h.m_2 value, b_2 listener) {
        throw new UnsupportedOperationException("ExoPlayer (AppLovin) stand-in");
    }
}
