/*
 * Static-only: the private constructor prevents instances, and getAdValueInfo returns null for any
 * argument.
 */
package adhelper;

import adinfo.AdValueInfo;

/**
 * Reads an estimated value from a loaded AdMob ad.
 */
public final class ResponseInfoHelper {
    private ResponseInfoHelper() {
    }

    /** The AdMob API gives no value at load time (it comes with the paid event), so this is null. */
    public static AdValueInfo getAdValueInfo(Object ad) {
        return null;
    }
}
