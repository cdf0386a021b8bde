package util;

public class PathHelper {
    /** Read by EventStorage and otherwise unused. */
    public static int flag;
}
