package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorInfo {
    public int magDisabled;
    public int baroDisabled;
    public int accDisabled;

    public int getMagDisabled() {
        return magDisabled;
    }

    public int getBaroDisabled() {
        return baroDisabled;
    }

    public int getAccDisabled() {
        return accDisabled;
    }
}
