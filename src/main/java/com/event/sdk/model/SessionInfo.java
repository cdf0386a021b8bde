/*
 * Tracks the current session's id, start time and last pause time, and copies them to and from the
 * preferences through save and getStoredSessionInfo. Only the id and the two times are stored, so
 * resumeFromBackground lives in memory and a restored session starts with it false.
 */
package com.event.sdk.model;

import com.event.sdk.utils.SpUtils;

import java.util.UUID;

/**
 * One session: its id, start time and last pause time (the duration is the span between them).
 * Kept in the "Event" preferences so a session outlives the process.
 */
public class SessionInfo {
    private final UUID sessionId;
    private final long startTime;
    private long lastPauseTime;
    private boolean resumeFromBackground;

    public SessionInfo() {
        this(UUID.randomUUID(), System.currentTimeMillis());
        // A new session's pause time equals its start, so its duration is 0 until setLastPauseTime
        // runs.
        lastPauseTime = startTime;
    }

    private SessionInfo(UUID sessionId, long startTime) {
        this.sessionId = sessionId;
        this.startTime = startTime;
    }

    public UUID getSessionId() {
        return sessionId;
    }

    /**
     * Example: start 1000 and last pause 61000 give 60000, in the units of the two times; a pause
     * earlier than the start gives a negative value.
     */
    public Long getDuration() {
        return lastPauseTime - startTime;
    }

    public void setLastPauseTime(long lastPauseTime) {
        this.lastPauseTime = lastPauseTime;
    }

    public Boolean getResumeFromBackground() {
        return resumeFromBackground;
    }

    public void setResumeFromBackground(boolean resumeFromBackground) {
        this.resumeFromBackground = resumeFromBackground;
    }

    public void save() {
        SpUtils sp = SpUtils.getInstance();
        sp.put("session_id", sessionId.toString());
        sp.put("session_start", startTime);
        sp.put("session_pause", lastPauseTime);
    }

    /** The saved session, or null when none is saved. */
    public static SessionInfo getStoredSessionInfo() {
        SpUtils sp = SpUtils.getInstance();
        String id = sp.getString("session_id");
        if (id.isEmpty()) {
            return null;
        }
        // UUID.fromString throws IllegalArgumentException if the stored id is not a valid UUID.
        SessionInfo info = new SessionInfo(UUID.fromString(id), sp.getLong("session_start"));
        info.lastPauseTime = sp.getLong("session_pause");
        return info;
    }

    public static void clearSavedSessionFromDisk() {
        SpUtils sp = SpUtils.getInstance();
        sp.remove("session_id");
        sp.remove("session_start");
        sp.remove("session_pause");
    }
}
