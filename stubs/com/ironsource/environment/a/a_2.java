// Stands in for ironSource (the auction data keys).
package com.ironsource.environment.a;

import java.util.List;

public final class a_2 {
    public final List<String> a;

    public a_2() {
        throw new UnsupportedOperationException("ironSource stand-in");
    }
}
