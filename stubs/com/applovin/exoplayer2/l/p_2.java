// Stands in for AppLovin's repackaged ExoPlayer (l.p_2, the listener set, and its events): called members only.
package com.applovin.exoplayer2.l;

public final class p_2 {
    public interface a_2<T> {
        void invoke(T listener);
    }

    public interface b_2<T> {
        void invoke(T listener, m_2 flags);
    }
}
