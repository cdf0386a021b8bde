/*
 * Captures a screen's identity once, at construction; nothing changes afterwards.
 */
package com.event.sdk.model;

import android.app.Activity;

import java.util.UUID;

/**
 * The screen last resumed: a new id per resume, the activity's class name and title.
 */
public class ScreenInfo {
    private final UUID id = UUID.randomUUID();
    private final String name;
    private final String title;

    public ScreenInfo() {
        // The no-arg form gives an empty name and title but still a fresh random id.
        name = "";
        title = "";
    }

    public ScreenInfo(Activity activity) {
        name = activity.getClass().getSimpleName();
        // String.valueOf turns a null title into the text null.
        title = String.valueOf(activity.getTitle());
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
