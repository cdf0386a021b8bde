// Stands in for Firebase (Cloud Messaging; there is no push service here).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A task that has already failed, so its listeners still run. */
    public Task<String> getToken() {
        // Real FCM completes with the registration token.
        return Tasks.forException(new UnsupportedOperationException("FirebaseMessaging stand-in: no push service"));
    }
}
