/*
 * Groups eight rate and gain integers with no constructor or methods; every field is zero until a
 * caller assigns it.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RateProfile {
    public int rollPitchRatio;
    public int dMaxGain;
    public int pitchPiGain;
    public int masterMultiplier;
    public int dGain;
    public int piGain;
    public int feedforwardGain;
    public int iGain;
}
