// Stands in for the datatransport event store (a report result).
package reporting;

public final class ReportResult {
}
