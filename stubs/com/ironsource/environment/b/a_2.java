// Stands in for ironSource (the event data keys).
package com.ironsource.environment.b;

import java.util.List;

public final class a_2 {
    public final List<String> a;

    public a_2() {
        throw new UnsupportedOperationException("ironSource stand-in");
    }
}
