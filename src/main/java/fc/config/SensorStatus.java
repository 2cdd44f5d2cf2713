package fc.config;

/**
 * Plain mutable holder with public fields; rssi, voltage, current, altitude and heading have
 * setters only, so callers that read them must use the fields directly.
 */
public class SensorStatus {

    public int sequence;

    public long timestamp;

    public long duration;

    public int flags;

    public int rssi;

    public int voltage;

    public int current;

    public int altitude;

    public int heading;

    /**
     * Setters store values unchanged, with no range or sign checks.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }
}
