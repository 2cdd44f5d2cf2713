/*
 * Exposes four inherited alignment fields of SensorAlignment through named getters; values are
 * returned as stored, and there are no setters here.
 */
package q9;

/**
 * The sensor alignment reply (126) as the host's INAV configuration tab reads it: the parser's
 * SensorAlignment.
 */
public class MagAlignConfig extends fc.config.SensorAlignment {

    public int getMagAlign() {
        return magAlign;
    }

    public int getOpflowAlign() {
        return opflowAlign;
    }

    public int getAccAlign() {
        return accAlign;
    }

    public int getGyroAlign() {
        return gyroAlign;
    }
}
