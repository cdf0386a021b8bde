// Stands in for the datatransport event store (its reporting executor).
package reporting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReportExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
