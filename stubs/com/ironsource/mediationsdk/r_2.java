// Stands in for ironSource (its global data reader).
package com.ironsource.mediationsdk;

import org.json.JSONObject;

import java.util.List;

public final class r_2 {
    public JSONObject getDataByKeys(List<String> keys) {
        throw new UnsupportedOperationException("ironSource stand-in");
    }

    public static JSONObject getDataByKeys(String[] keys) {
        throw new UnsupportedOperationException("ironSource stand-in");
    }
}
