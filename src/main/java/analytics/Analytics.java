/*
 * Static pass-through that sends every ad event in these files to EventHelper.logEvent, always
 * with false as the third argument.
 */
package analytics;

import android.os.Bundle;

import com.event.sdk.utils.EventHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Analytics {
    /** Set once when App initializes the event SDK. */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void logEvent(String name, Bundle bundle) {
        EventHelper.logEvent(name, bundle, false);
    }
}
