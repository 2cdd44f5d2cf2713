/*
 * Gives read-only access to one GPS fix; latitude and longitude come back as long, all other
 * values as int.
 */
package model;

/**
 * The GPS reply (106) as the INAV Google map page reads it (latitude and longitude in degrees
 * times 10^7); fc.config.RawGps, which the parser builds, implements it.
 */
public interface GpsRawData {
    int getFixType();

    int getNumSat();

    int getAltitude();

    long getLongitude();

    int getSpeed();

    long getLatitude();
}
