/*
 * Holds update, direction-to-home and distance-to-home values as public int fields with setters
 * only; readers use the fields.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CompGps {
    public int update;
    public int directionToHome;
    public int distanceToHome;

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setDirectionToHome(int directionToHome) {
        this.directionToHome = directionToHome;
    }

    public void setDistanceToHome(int distanceToHome) {
        this.distanceToHome = distanceToHome;
    }
}
