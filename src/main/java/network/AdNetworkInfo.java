/*
 * Static lookups over two parallel arrays, in which one index describes one format.
 */
package network;

/**
 * Ad formats as the config and the events name them: format code -> index -> ad type and alias.
 */
public final class AdNetworkInfo {
    private static final int[] TYPES = {2, 3, 4};
    private static final String[] ALIASES = {"Native", "AppOpen", "Interstitial"};

    private AdNetworkInfo() {
    }

    /** Index of a format code, -1 when unknown. */
    public static int formatOf(int format) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == format) return i;
        }
        return -1;
    }

    public static int adTypeOf(int index) {
        // Example: format 3 gives index 1, so type 3 and alias AppOpen; format 7 gives -1, so type
        // 0 and alias null.
        return index < 0 ? 0 : TYPES[index];
    }

    public static String adTypeAliasOf(int index) {
        return index < 0 ? null : ALIASES[index];
    }
}
