package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavMixerConfig {
    public int motorStopOnLow;
    public byte hasFlaps;
    public byte maxServos;
    public byte maxMotors;
    public short appliedPreset;
    public byte yawMotorsReversed;
    public int platformType;
    public boolean pidProfileLinking;

    public void setMotorStopOnLow(int motorStopOnLow) {
        this.motorStopOnLow = motorStopOnLow;
    }

    public void setHasFlaps(byte hasFlaps) {
        this.hasFlaps = hasFlaps;
    }

    public void setMaxServos(byte maxServos) {
        this.maxServos = maxServos;
    }

    public void setMaxMotors(byte maxMotors) {
        this.maxMotors = maxMotors;
    }

    public void setAppliedPreset(short appliedPreset) {
        this.appliedPreset = appliedPreset;
    }

    public void setYawMotorsReversed(byte yawMotorsReversed) {
        this.yawMotorsReversed = yawMotorsReversed;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setPidProfileLinking(boolean pidProfileLinking) {
        this.pidProfileLinking = pidProfileLinking;
    }
}
