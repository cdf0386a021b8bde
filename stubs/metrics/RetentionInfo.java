// Stands in for the datatransport event store (the retention window of a usage report).
package metrics;

public final class RetentionInfo {
}
