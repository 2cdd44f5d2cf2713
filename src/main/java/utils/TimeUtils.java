/*
 * Multiplies seconds by 1000 for Date and formats with the device's default time zone and locale.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The connect page's notice time: epoch seconds as "yyyy-MM-dd HH:mm". */
public class TimeUtils {

    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
