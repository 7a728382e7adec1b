// Stand-in for pickmedialib (not served by any registry): current time for file names.
package com.quexin.pickmedialib;

public class TimeUtils {
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
