/*
 * Appends events in arrival order; getEvents returns the live list, so changes made through it
 * alter the queue itself.
 */
package com.event.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of events not yet sent.
 */
public class AppEventCollection {
    private final List<AppEvent> events = new ArrayList<>();

    public void addEvent(AppEvent event) {
        events.add(event);
    }

    public void addEvent(List<AppEvent> appEvents) {
        events.addAll(appEvents);
    }

    public List<AppEvent> getEvents() {
        return events;
    }

    public int getEventCount() {
        return events.size();
    }
}
