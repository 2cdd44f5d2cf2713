/*
 * Each setter stores its value in this class's own field and most of them also copy it into an
 * inherited q9.MixerConfig field, so the parser's names and the screens' names stay in step.
 * setMaxMotors and setPidProfileLinking write only their own field. setPlatformType writes
 * platformType and d, which are both inherited.
 */
package fc.config;

/**
 * The INAV mixer reply (8208) as the parser reads it; the setters fill the q9.MixerConfig names
 * the screens read as well.
 */
public class InavMixerConfig extends q9.MixerConfig {
    public int motorStopOnLow;
    public byte hasFlaps;
    public byte maxServos;
    public byte maxMotors;
    public short appliedPreset;
    public byte yawMotorsReversed;
    public boolean pidProfileLinking;

    public void setMotorStopOnLow(int motorStopOnLow) {
        this.motorStopOnLow = motorStopOnLow;
        this.e = motorStopOnLow;
    }

    public void setHasFlaps(byte hasFlaps) {
        this.hasFlaps = hasFlaps;
        this.b = hasFlaps;
    }

    public void setMaxServos(byte maxServos) {
        this.maxServos = maxServos;
        this.c = maxServos;
    }

    public void setMaxMotors(byte maxMotors) {
        this.maxMotors = maxMotors;
    }

    public void setAppliedPreset(short appliedPreset) {
        this.appliedPreset = appliedPreset;
        this.a = appliedPreset;
        // The applied preset is copied twice, into a and into mixerPreset, so both inherited
        // readers see it.
        mixerPreset = appliedPreset;
    }

    public void setYawMotorsReversed(byte yawMotorsReversed) {
        this.yawMotorsReversed = yawMotorsReversed;
        this.f = yawMotorsReversed;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
        this.d = platformType;
    }

    public void setPidProfileLinking(boolean pidProfileLinking) {
        this.pidProfileLinking = pidProfileLinking;
    }
}
