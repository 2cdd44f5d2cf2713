/*
 * Holds a list of path points together with one latitude and longitude pair.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

public class GeoPath {

    public List points;

    public double latitude;

    public double longitude;

    /**
     * Creates an empty ArrayList on first read when points is null, so callers can add to the
     * result; setPoints(null) returns to that lazy state.
     */
    public List getPoints() {
        if (points == null) {
            this.points = new ArrayList();
        }
        return points;
    }

    public void setPoints(List points) {
        this.points = points;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
