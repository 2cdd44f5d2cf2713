/*
 * Declares both getLat/getLatitude and getLon/getLongitude as longs. Nothing here makes each pair
 * agree; that is left to the implementer.
 */
package q9;

/**
 * The GPS reply (106) as the Butterflight and EmuFlight setup tabs read it (latitude and longitude
 * in degrees times 10^7); fc.config.RawGps, which the parser builds, implements it.
 */
public interface GpsData {
    long getLat();

    int getNumSat();

    long getLongitude();

    int getFix();

    long getLon();

    long getLatitude();
}
