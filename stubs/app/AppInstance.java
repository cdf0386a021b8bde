// Stands in for Firebase (the app instance).
package app;

public final class AppInstance {
    public String getPersistenceKey() {
        throw new UnsupportedOperationException("Firebase stand-in");
    }
}
