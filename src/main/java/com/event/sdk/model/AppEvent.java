/*
 * Holds one event's name, category and data map; setData rebuilds the map from a Bundle.
 */
package com.event.sdk.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One event. Serializable because the Events file holds events through ObjectOutputStream, so the
 * Bundle data is kept as a map of its values.
 */
public class AppEvent implements Serializable {
    private String event;
    private int cat;
    private final HashMap<String, Object> data = new HashMap<>();

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    /**
     * Replaces all data: a null bundle leaves the map empty, and any value that is not
     * Serializable is kept as its String.valueOf text so the event can still be written.
     */
    public void setData(Bundle bundle) {
        data.clear();
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            data.put(key, value == null || value instanceof Serializable ? value : String.valueOf(value));
        }
    }

    @Override
    public String toString() {
        // Example: event open with data {a=1} prints as open{a=1}.
        return event + data;
    }
}
