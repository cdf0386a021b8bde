/*
 * Keeps running revenue sums in the ad SDK's preferences; report and reportForAdUnit only choose
 * the key, and add does the read, add and write.
 */
package reporting;

import android.content.SharedPreferences;

import ad.sdk.AdManager;

/**
 * Adds each paid ad value (USD) to running totals in the ad SDK's preferences: one overall, one per ad unit.
 */
public final class RevenueReporter {
    private RevenueReporter() {
    }

    public static void report(double value) {
        add("revenue_total", value);
    }

    public static void reportForAdUnit(String adUnitId, double value) {
        add("revenue_" + adUnitId, value);
    }

    private static synchronized void add(String key, double value) {
        SharedPreferences prefs = AdManager.prefs();
        // Preferences cannot hold a double, so the sum is stored as its long bits; a missing key
        // reads 0L, which decodes to 0.0, so a first report of 0.25 stores 0.25.
        double total = Double.longBitsToDouble(prefs.getLong(key, 0L)) + value;
        prefs.edit().putLong(key, Double.doubleToLongBits(total)).apply();
    }
}
