/*
 * Adds a static wall-clock read in milliseconds to DateUtils for callers that use this class name.
 */
package helper;

import app.util.DateUtils;

/** The log time prefix and the clock under the name the oldest screens use (DateUtils does the work). */
public abstract class TimeUtil extends DateUtils {

    public static long currentMillis() {
        return System.currentTimeMillis();
    }
}
