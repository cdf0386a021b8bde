// Stands in for the datatransport event store (the storage part of a usage report).
package metrics;

public final class StorageCounter {
    public final StorageStats stats;

    public StorageCounter(StorageStats stats) {
        this.stats = stats;
    }
}
