// Stands in for AppLovin's repackaged ExoPlayer (h.m_2): called members only.
package com.applovin.exoplayer2.h;

public final class m_2 {}
