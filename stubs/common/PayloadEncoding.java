// Stands in for the datatransport event store (a payload encoding).
package common;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
