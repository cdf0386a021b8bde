// Stands in for the datatransport event store (its usage report).
package metrics;

import java.util.ArrayList;
import java.util.List;

public final class UsageReport {
    public final RetentionInfo window;
    public final List sourceGroups;
    public final StorageCounter storage;
    public final String packageName;

    public UsageReport(RetentionInfo window, List sourceGroups, StorageCounter storage, String packageName) {
        this.window = window;
        this.sourceGroups = sourceGroups;
        this.storage = storage;
        this.packageName = packageName;
    }

    /**
     * Holds bare public fields, with no setters or build method like the library's builder.
     */
    public static final class Builder {
        public List sourceGroups = new ArrayList();
        public RetentionInfo window;
        public StorageCounter storage;
        public String packageName;
    }
}
