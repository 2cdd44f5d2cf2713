/*
 * Latitude and longitude are long, while fix and satellite count are int; all four are abstract.
 */
package e;

/**
 * The oldest screens' name for the reply 106 data that f.MspResponseParser hands them as
 * fc.config.RawGps (which implements this): the getters those screens call on it.
 */
public interface GpsInfo {
    int getFix();
    long getLatitude();
    long getLongitude();
    int getSatellites();
}
