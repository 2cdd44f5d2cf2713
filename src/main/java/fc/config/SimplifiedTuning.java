package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SimplifiedTuning {
    public int gyroLpf1DynMin;
    public int dtermFilterMode;
    public int rollPitchRatio;
    public int gyroLpf1Static;
    public int iGain;
    public int gyroLpf2Static;
    public int dtermLpf1DynMin;
    public int pitchPiGain;
    public int gyroFilterMultiplier;
    public int gyroValid;
    public int dMaxGain;
    public int pidMode;
    public int masterMultiplier;
    public int dtermLpf2Static;
    public int dGain;
    public int dtermFilterMultiplier;
    public int feedforwardGain;
    public int dtermLpf1Static;
    public int dtermLpf1DynMax;
    public int gyroLpf1DynMax;
    public int dtermValid;
    public int piGain;
    public int pidValid;
    public int gyroFilterMode;
}
