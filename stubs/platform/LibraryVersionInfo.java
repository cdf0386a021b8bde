// Stands in for Firebase (a library version entry).
package platform;

public final class LibraryVersionInfo {
}
