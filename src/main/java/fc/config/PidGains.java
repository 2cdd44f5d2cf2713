package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PidGains {
    public int pidsMode;
    public int dMaxGain;
    public int rollPitchRatio;
    public int feedforwardScale;
    public int pitchPiGain;
    public int masterMultiplier;
    public int dGain;
    public int pdGain;
    public int piGain;
    public int feedforwardGain;
    public int iGain;
    public int pdBalance;
    public int overallGain;
}
