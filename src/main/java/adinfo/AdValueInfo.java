/*
 * Micros are millionths, so 1,500,000 micros is 1.5 currency units.
 */
package adinfo;

/**
 * An ad's estimated value at load time, in micros.
 */
public final class AdValueInfo {
    public long valueMicros;
}
