// Stands in for the datatransport event store (the store size against its limit).
package metrics;

public final class StorageStats {
    public final long currentBytes;
    public final long maxBytes;

    public StorageStats(long currentBytes, long maxBytes) {
        this.currentBytes = currentBytes;
        this.maxBytes = maxBytes;
    }
}
