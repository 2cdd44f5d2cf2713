/*
 * Holds a board's waypoint validity flag, capacity and count. The getters return the same fields
 * under other names: count as getWaypointCount and valid as getValidFlag.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class WaypointInfo {
    public int valid;
    public int maxWaypoints;
    public int count;

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setMaxWaypoints(int maxWaypoints) {
        this.maxWaypoints = maxWaypoints;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getWaypointCount() {
        return count;
    }

    public int getMaxWaypoints() {
        return maxWaypoints;
    }

    public int getValidFlag() {
        return valid;
    }
}
