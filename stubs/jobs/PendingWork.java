// Stands in for the datatransport event store (a piece of work waited on, run as a Runnable).
package jobs;

public interface PendingWork extends Runnable {
}
