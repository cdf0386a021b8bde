// Stands in for Firebase Crashlytics; nothing is collected or reported here.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here, while Crashlytics stores this setting.
     */
    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
    }
}
