// Stands in for the datatransport event store (an encoded payload).
package transport;

import common.PayloadEncoding;

public final class EventPayload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public EventPayload(PayloadEncoding encoding, byte[] bytes) {
        // Takes nulls; the library's EncodedPayload throws NullPointerException for a null
        // encoding or null bytes.
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
