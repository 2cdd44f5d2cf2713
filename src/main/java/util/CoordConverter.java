/*
 * Leaves a point outside a fixed latitude and longitude rectangle unchanged. Inside it, builds two
 * offsets from polynomial and sine terms of the point's distance from 35 N, 105 E, then turns them
 * from metres into degrees using the ellipsoid's radii at that latitude. fromMapPosition reverses
 * this in one step by taking off the offset found at the map point.
 */
package util;

import model.Coordinate;

/**
 * Turns a GPS position (WGS-84 degrees, as the flight controller reports it) into the position the
 * map screens draw at: inside China the maps use the offset GCJ-02 grid, so the position is moved
 * onto it; elsewhere it stays as it is.
 */
public class CoordConverter {
    /**
     * Used as the ellipsoid's semi-major axis in metres and its squared eccentricity in the radius
     * formulas below.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static Coordinate convert(double latitude, double longitude) {
        Coordinate coordinate = new Coordinate();
        coordinate.latitude = latitude;
        coordinate.longitude = longitude;
        // Longitude 139.7 is above 137.8347, so that point comes back unchanged; a point lying
        // exactly on a bound is still shifted.
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return coordinate;
        }
        // Offsets from 105 E and 35 N; for 39.9 N, 116.4 E, x is 11.4 and y is 4.9.
        double x = longitude - 105.0;
        double y = latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x, 6.0, 2.0, 20.0, 20.0) + wave(y, 1.0, 1.0 / 3.0, 20.0, 40.0) + wave(y, 1.0 / 12.0, 1.0 / 30.0, 160.0, 320.0);
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x, 6.0, 2.0, 20.0, 20.0) + wave(x, 1.0, 1.0 / 3.0, 20.0, 40.0) + wave(x, 1.0 / 12.0, 1.0 / 30.0, 150.0, 300.0);
        double radLat = latitude / 180.0 * Math.PI;
        // magic is 1 − EE·sin²(lat). The divisors below are the meridian radius A(1−EE)/magic^1.5
        // and the parallel's radius A·cos(lat)/√magic, each times π/180, so each one turns metres
        // into degrees.
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        coordinate.latitude = latitude + dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        coordinate.longitude = longitude + dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return coordinate;
    }

    /**
     * Two sines of v·π at frequencies f1 and f2 with amplitudes a1 and a2, summed and scaled by
     * 2/3; v = 0 gives 0.
     */
    private static double wave(double v, double f1, double f2, double a1, double a2) {
        return (a1 * Math.sin(f1 * v * Math.PI) + a2 * Math.sin(f2 * v * Math.PI)) * 2.0 / 3.0;
    }

    /** The position a map draws for a GPS position (the mission page's name for convert). */
    public static Coordinate toMapPosition(double latitude, double longitude) {
        return convert(latitude, longitude);
    }

    /** The GPS position of a point picked on the map: the offset convert adds there, taken off again. */
    public static Coordinate fromMapPosition(double latitude, double longitude) {
        Coordinate shifted = convert(latitude, longitude);
        Coordinate coordinate = new Coordinate();
        // latitude·2 − shifted equals the input minus the offset convert adds at this same point,
        // since the true GPS point is unknown. Outside the rectangle shifted equals the input, so
        // the input comes back unchanged.
        coordinate.latitude = latitude * 2 - shifted.latitude;
        coordinate.longitude = longitude * 2 - shifted.longitude;
        return coordinate;
    }
}
