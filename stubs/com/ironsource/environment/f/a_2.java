// Stands in for ironSource (the token data keys).
package com.ironsource.environment.f;

public final class a_2 {
    public static String[] a() {
        throw new UnsupportedOperationException("ironSource stand-in");
    }
}
