// Stands in for ironSource (the init data keys).
package com.ironsource.environment.d;

import java.util.List;

public final class a_2 {
    public final List<String> a;

    public a_2() {
        throw new UnsupportedOperationException("ironSource stand-in");
    }
}
