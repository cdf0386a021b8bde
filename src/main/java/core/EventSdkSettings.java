/*
 * Static fields shared by the whole process; before assignment they hold null and false.
 */
package core;

/**
 * Connection settings of the event SDK, set by EventHelper.init.
 */
public class EventSdkSettings {
    /** Joined with the request path, so it ends with "/". */
    public static String baseUrl;
    public static String secretKey;
    public static boolean showLog;
}
