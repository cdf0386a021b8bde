// Stands in for AppLovin's repackaged ExoPlayer (l.m_2, a flag set): called members only.
package com.applovin.exoplayer2.l;

public final class m_2 {}
