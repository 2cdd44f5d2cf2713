package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DeadbandSettings {
    public int deadband;
    public int yawDeadband;

    public int getDeadband() {
        return deadband;
    }

    public int getYawDeadband() {
        return yawDeadband;
    }
}
