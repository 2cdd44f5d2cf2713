/*
 * Holds P, I, D, D max and F values for roll, pitch and yaw as fifteen public ints with no
 * methods, all zero until assigned.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SimplifiedPidGains {
    public int rollI;
    public int pitchP;
    public int pitchI;
    public int yawF;
    public int yawI;
    public int pitchF;
    public int rollP;
    public int yawDMax;
    public int rollD;
    public int rollDMax;
    public int pitchD;
    public int yawP;
    public int rollF;
    public int yawD;
    public int pitchDMax;
}
