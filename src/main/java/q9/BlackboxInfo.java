/*
 * Adds public int fields to model.BlackboxInfo, each paired with a getter that returns it
 * unchanged. There are no setters, so callers fill the fields directly, and any field left unset
 * reads 0.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BlackboxInfo extends model.BlackboxInfo {
    public int gyroUpdate;
    public int protocol;
    public int gyroKhz;
    public int pidLoop;
    public int unsyncedPwm;
    public int motorProtocol;
    public int pwmFrequency;
    public int j;
    public int o;
    public int k;

    /** Blackbox config version of the 90 reply; 5 and later boards use the fixed 1000..2000 servo range. */
    public int version;

    public int getVersion() {
        return version;
    }

    /**
     * Gyro update, gyro kHz and PID loop are separate fields, and no getter here derives one from
     * another.
     */
    public int getGyroUpdate() {
        return gyroUpdate;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getGyroKhz() {
        return gyroKhz;
    }


    public int getPidLoop() {
        return pidLoop;
    }

    public int getUnsyncedPwm() {
        return unsyncedPwm;
    }

    public int getMotorProtocol() {
        return motorProtocol;
    }

    public int getPwmFrequency() {
        return pwmFrequency;
    }

    /**
     * j(), o() and k() return their own same-named fields.
     */
    public int j() {
        return j;
    }

    public int o() {
        return o;
    }

    public int k() {
        return k;
    }
}
