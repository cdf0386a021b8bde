// Stands in for Firebase Cloud Messaging internals (the broadcast processor).
package fcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class BroadcastProcessor {
    public static Task<Integer> bindToService(Context context, Intent intent) {
        throw new UnsupportedOperationException("FCM stand-in");
    }
}
