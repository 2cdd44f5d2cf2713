package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxDevice {
    public String name;
    public int powerLevels;

    public String getName() {
        return name;
    }

    public int getPowerLevels() {
        return powerLevels;
    }
}
