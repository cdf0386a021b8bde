// Stands in for Firebase (the shared version registry).
package platform;

public final class VersionRegistry {
    /**
     * Stays null until assigned, whereas Firebase's registrar creates its instance on the first
     * getInstance call.
     */
    public static volatile VersionRegistry instance;
}
