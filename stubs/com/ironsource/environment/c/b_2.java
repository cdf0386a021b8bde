// Stands in for ironSource (the secondary data builder).
package com.ironsource.environment.c;

import org.json.JSONObject;

public final class b_2 {
    public static JSONObject a(JSONObject data) {
        throw new UnsupportedOperationException("ironSource stand-in");
    }
}
