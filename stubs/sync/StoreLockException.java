// Stands in for the datatransport event store (the lock-timeout error).
package sync;

public final class StoreLockException extends RuntimeException {
    public StoreLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
