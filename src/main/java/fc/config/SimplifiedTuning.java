/*
 * Adds gyro and D-term low-pass filter values and three valid flags, as plain ints, to what
 * PidConfig2 holds; nothing here ties the flags to the values.
 */
package fc.config;

/**
 * The simplified tuning reply (140): the slider values PidConfig2 holds (the BTFL PID screen and
 * PidPresenter read it as that) and the filter values and valid flags.
 */
public class SimplifiedTuning extends PidConfig2 {
    public int gyroLpf1DynMin;
    public int gyroLpf1Static;
    public int gyroLpf2Static;
    public int dtermLpf1DynMin;
    public int gyroValid;
    public int dtermLpf2Static;
    public int dtermLpf1Static;
    public int dtermLpf1DynMax;
    public int gyroLpf1DynMax;
    public int dtermValid;
    public int pidValid;
}
