/*
 * Receives the outcome of one batch upload. A false result or an error appends the batch back to
 * EventStorage, where the next flush loads it again; success only logs the count.
 */
package analytics;

import com.event.sdk.utils.L;

import java.util.List;

import upload.UploadCallback;

public final class EventUploadResultHandler implements UploadCallback {

    public final List events;


    public EventUploadResultHandler(List events) {
        this.events = events;
    }


    @Override
    public void onResult(Boolean uploadSuccess) {
        if (!uploadSuccess) {
            EventStorage.getInstance().appendAndSave(events);
        } else {
            L.d(events.size() + " events upload success");
        }
    }

    @Override
    public void onError() {
        EventStorage.getInstance().appendAndSave(events);
    }
}
