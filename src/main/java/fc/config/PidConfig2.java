/*
 * Thirteen public int fields and no methods; callers read and write them directly, and each stays
 * 0 until something assigns it.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PidConfig2 {
    public int dtermFilterMode;
    public int pidsMode;
    public int dMaxGain;
    public int rollPitchRatio;
    public int pitchPiGain;
    public int masterMultiplier;
    public int dGain;
    public int gyroFilterMultiplier;
    public int piGain;
    public int dtermFilterMultiplier;
    public int feedforwardGain;
    public int gyroFilterMode;
    public int iGain;
}
