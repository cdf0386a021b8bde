// Stands in for Firebase Cloud Messaging internals (the intent service that finishes its tasks).
package fcm;

import android.content.Intent;

public class IntentTaskService {
    public void finishTask(Intent intent) {
        throw new UnsupportedOperationException("FCM stand-in");
    }
}
