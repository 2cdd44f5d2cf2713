/*
 * Fields are assigned and read directly, with no methods. pidsMode is the only int; every other
 * field is a double holding a slider value, and each stays 0.0 until set.
 */
package fc.config;

/**
 * The simplified-tuning slider values PidPresenter hands the PID screen (gains as the sliders
 * show them, e.g. 1.0); pidsMode is the mode index.
 */
public class PidGains {
    public int pidsMode;
    public double dMaxGain;
    public double rollPitchRatio;
    public double feedforwardScale;
    public double pitchPiGain;
    public double masterMultiplier;
    public double dGain;
    public double pdGain;
    public double piGain;
    public double feedforwardGain;
    public double iGain;
    public double pdBalance;
    public double overallGain;
}
