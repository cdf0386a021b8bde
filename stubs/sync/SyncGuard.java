// Stands in for the datatransport event store (its synchronization guard).
package sync;

public interface SyncGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
