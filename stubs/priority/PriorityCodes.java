// Stands in for the datatransport event store (its priorities and their stored codes).
package priority;

public final class PriorityCodes {
    public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

    /** The code kept in transport_contexts.priority. */
    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
