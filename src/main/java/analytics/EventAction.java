/*
 * Returns nothing; the outcome reaches the caller only through the UploadCallback.
 */
package analytics;

import java.util.List;

import upload.UploadCallback;

/**
 * Sends a batch of events and reports the outcome to the callback.
 */
public interface EventAction {
    void sendEvents(List events, UploadCallback callback);
}
