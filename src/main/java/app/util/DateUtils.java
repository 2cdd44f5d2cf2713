package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtils {
    public static String timestampForFile() {
        // A new SimpleDateFormat per call avoids sharing this non-thread-safe class. All formats
        // use the device's default time zone.
        return new SimpleDateFormat("_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
    }

    public static String logTimestamp() {
        // The trailing " -- " is part of the format, for prefixing log lines.
        return new SimpleDateFormat("yyyy-MM-dd @ HH:mm:ss -- ").format(new Date(System.currentTimeMillis()));
    }

    public static String dayStamp() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
    }

    public static String hourStamp() {
        return new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis()));
    }

    public static String dateTimeUnderscore() {
        return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(System.currentTimeMillis()));
    }

    public static long unixSeconds() {
        // Same Unix-seconds value that RequestSigner signs.
        return System.currentTimeMillis() / 1000L;
    }

    /** Milliseconds since the epoch, for measuring elapsed time. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String timestamp() {
        return timestampForFile();
    }

    /** The date of epoch milliseconds as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** The four-digit year of epoch milliseconds. */
    public static String formatYear(long millis) {
        return new SimpleDateFormat("yyyy").format(new Date(millis));
    }

    /** The time-stamp prefix of a log line (the log panels' TimeUtils calls). */
    public static String getTimePrefix() { return logTimestamp(); }
    public static String getLogTime() { return logTimestamp(); }
    public static String getTimestamp() { return logTimestamp(); }
    public static String getCurrentTime() { return logTimestamp(); }

    /** Milliseconds since the epoch, as the screens compare them with a stored reply time. */
    public static long currentTime() { return now(); }
    public static long currentMillis() { return now(); }

    private static long lastClick;

    /** True when called again within 500 ms of the last call that was let through. */
    public static synchronized boolean isFastClick() {
        long time = now();
        if (time - lastClick < 500) {
            return true;
        }
        lastClick = time;
        return false;
    }
}
