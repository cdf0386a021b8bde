// Stands in for the datatransport event store (its size limits).
package persistence;

/**
 * Lacks the library config's load batch size, lock timeout and cleanup age.
 */
public final class StoreLimits {
    /** The store's usual limits: 10 MiB in all, payloads up to 80 KiB kept inline in a row. */
    public static final StoreLimits DEFAULT = new StoreLimits(10L * 1024 * 1024, 80 * 1024);

    public final long maxStorageBytes;
    private final int maxBlobBytesPerRow;

    public StoreLimits(long maxStorageBytes, int maxBlobBytesPerRow) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }

    public long getMaxStorageBytes() {
        return maxStorageBytes;
    }

    public int getMaxBlobBytesPerRow() {
        return maxBlobBytesPerRow;
    }
}
