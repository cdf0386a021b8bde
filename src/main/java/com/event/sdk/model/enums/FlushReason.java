/*
 * Names the causes for starting a flush; the enum holds no other data.
 */
package com.event.sdk.model.enums;

public enum FlushReason {
    EXPLICIT,
    TIMER,
    EVENT_THRESHOLD,
    SESSION_CHANGE,
    IMMEDIATELY
}
