/*
 * Contract for one GPS report. getSatCount, getNumSat and getSatellites overlap, and each
 * implementer decides whether they return the same number.
 */
package model;

/**
 * The GPS reply (106) as the GPS map pages read it (latitude and longitude in degrees times 10^7);
 * fc.config.RawGps, which the parser builds, implements it.
 */
public interface GpsData {
    int getSatCount();

    int getFixType();

    int getNumSat();

    int getAltitude();

    long getLongitude();

    int getFix();

    int getSatellites();

    int getSpeed();

    long getLatitude();
}
