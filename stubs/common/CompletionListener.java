// Stands in for the datatransport event store (its completion callback).
package common;

public interface CompletionListener {
    void onComplete(Exception error);
}
