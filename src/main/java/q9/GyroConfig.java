/*
 * Adds twelve one-letter, read-only accessors over InavFilterConfig's inherited fields. Each
 * returns one field with no scaling, so a value read here is exactly that field. There are no
 * setters, so edits go to the parent's fields directly. The letters do not follow the field order,
 * so matching a letter to its field means checking its body; for example, a returns accNotchCutoff
 * and b returns accNotchHz.
 */
package q9;

/**
 * The INAV filter config reply (92) as the host's INAV PID tab reads it: the parser's
 * InavFilterConfig, by the names the tab reads in the order of its 93 write (j gyro soft LPF, c
 * D-term LPF, l yaw LPF, h and f the gyro notch and its cutoff, e and d the D-term notch and its
 * cutoff, i and g the second gyro notch and its cutoff, b and a the accelerometer notch and its
 * cutoff, k the gyro stage-2 LPF).
 */
public class GyroConfig extends fc.config.InavFilterConfig {

    public int a() {
        return accNotchCutoff;
    }

    public int i() {
        return gyroNotch2Hz;
    }

    public int d() {
        return dtermNotchCutoff;
    }

    public int j() {
        return gyroSoftLpfHz;
    }

    public int h() {
        return gyroNotchHz;
    }

    public int l() {
        return yawLpfHz;
    }

    public int f() {
        return gyroNotchCutoff;
    }

    public int e() {
        return dtermNotchHz;
    }

    public int g() {
        return gyroNotch2Cutoff;
    }

    public int c() {
        return dtermLpfHz;
    }

    public int k() {
        return gyroStage2LpfHz;
    }

    public int b() {
        return accNotchHz;
    }
}
