/*
 * Holds fifty int filter settings covering gyro and D-term lowpass, notch, dynamic notch and other
 * tuning values. Only getters are declared, so whoever builds an instance assigns the public
 * fields directly, and every value reads 0 until then. The fields follow no grouped order, and
 * per-axis variants sit apart from their single-value counterparts, so scan the whole list before
 * adding a field that may already exist.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FilterConfig {
    /**
     * yawLowpassFrequency is its own field, distinct from gyroLowpassFrequencyYaw and
     * dtermLowpassFrequencyYaw, and none of the three is derived from another.
     */
    public int yawLowpassFrequency;
    public int lowpassMode;
    /**
     * The per-axis gyro lowpass values (Roll, Pitch, Yaw) sit beside the single
     * gyroLowpassFrequency. A reader who wants one axis must use that axis field, because the
     * single field is never split into them.
     */
    public int gyroLowpassFrequencyPitch;
    /**
     * The gyro Abg alpha, boost and halflife and the dterm Abg alpha, boost and halflife are six
     * separate fields with no shared state.
     */
    public int gyroAbgBoost;
    public int dtermLowpassFrequencyRoll;
    /**
     * dynamicNotchCount, dynamicNotchMin, dynamicNotchMax and dynamicNotchQ are independent ints;
     * code that relies on min being below max must check that itself.
     */
    public int dynamicNotchCount;
    /**
     * Each gyro notch keeps its frequency and its cutoff in separate fields; changing the
     * frequency leaves the matching cutoff as it was.
     */
    public int gyroNotch1Cutoff;
    /**
     * Lowpass types and frequencies are separate fields, so a type and its frequency can be set
     * out of step with each other.
     */
    public int gyroLowpass2Type;
    public int smithPredictor;
    public int dtermLowpassFrequencyYaw;
    /**
     * boardLowpassParam and lowpassParam are distinct fields, alongside lowpassMode and
     * lowpassType.
     */
    public int boardLowpassParam;
    public int gyroNotch2Cutoff;
    public int gyroLowpass2FrequencyYaw;
    public int dynamicNotchMax;
    public int gyroLowpassFrequencyYaw;
    /**
     * witchcraftRoll, witchcraftPitch and witchcraftYaw, like the three smartDTerm fields, are
     * stored per axis with no combined value.
     */
    public int witchcraftRoll;
    public int dtermAbgHalflife;
    public int dtermLowpass2FrequencyYaw;
    public int smartDTermYaw;
    public int dtermLowpass2Type;
    public int gyroLowpass2Frequency;
    public int gyroLowpass2FrequencyPitch;
    public int dtermLowpassFrequency;
    public int dynamicNotchMin;
    public int witchcraftPitch;
    public int witchcraftYaw;
    public int smartDTermRoll;
    public int lowpassType;
    /**
     * dtermNotchCutoff and dtermNotchFrequency form the D-term notch pair, and each is set
     * independently.
     */
    public int dtermNotchCutoff;
    public int gyroNotch1Frequency;
    public int dtermLowpass2FrequencyPitch;
    public int gyroLowpassFrequency;
    public int dtermLowpass2FrequencyRoll;
    public int dynamicDNotchValue;
    public int gyroAbgAlpha;
    public int lowpassParam;
    public int gyroLowpass2FrequencyRoll;
    public int dynamicNotchQ;
    public int dtermLowpassFrequencyPitch;
    public int dtermNotchFrequency;
    public int gyroAbgHalflife;
    public int dtermLowpass2Frequency;
    public int gyroNotch2Frequency;
    public int smartDTermPitch;
    public int dtermAbgBoost;
    public int gyroLowpassFrequencyRoll;
    /**
     * dynamicDNotchEnabled is an int flag beside dynamicDNotchValue, so readers test it against a
     * number. The value field keeps whatever was last assigned even when the flag is 0.
     */
    public int dynamicDNotchEnabled;
    public int dtermLowpassType;
    public int dtermAbgAlpha;
    public int gyroLowpassType;

    public int getYawLowpassFrequency() {
        return yawLowpassFrequency;
    }

    public int getLowpassMode() {
        return lowpassMode;
    }

    public int getGyroLowpassFrequencyPitch() {
        return gyroLowpassFrequencyPitch;
    }

    public int getGyroAbgBoost() {
        return gyroAbgBoost;
    }

    public int getDtermLowpassFrequencyRoll() {
        return dtermLowpassFrequencyRoll;
    }

    public int getDynamicNotchCount() {
        return dynamicNotchCount;
    }

    public int getGyroNotch1Cutoff() {
        return gyroNotch1Cutoff;
    }

    public int getGyroLowpass2Type() {
        return gyroLowpass2Type;
    }

    public int getSmithPredictor() {
        return smithPredictor;
    }

    public int getDtermLowpassFrequencyYaw() {
        return dtermLowpassFrequencyYaw;
    }

    public int getBoardLowpassParam() {
        return boardLowpassParam;
    }

    public int getGyroNotch2Cutoff() {
        return gyroNotch2Cutoff;
    }

    public int getGyroLowpass2FrequencyYaw() {
        return gyroLowpass2FrequencyYaw;
    }

    public int getDynamicNotchMax() {
        return dynamicNotchMax;
    }

    public int getGyroLowpassFrequencyYaw() {
        return gyroLowpassFrequencyYaw;
    }

    public int getWitchcraftRoll() {
        return witchcraftRoll;
    }

    public int getDtermAbgHalflife() {
        return dtermAbgHalflife;
    }

    public int getDtermLowpass2FrequencyYaw() {
        return dtermLowpass2FrequencyYaw;
    }

    public int getSmartDTermYaw() {
        return smartDTermYaw;
    }

    public int getDtermLowpass2Type() {
        return dtermLowpass2Type;
    }

    public int getGyroLowpass2Frequency() {
        return gyroLowpass2Frequency;
    }

    public int getGyroLowpass2FrequencyPitch() {
        return gyroLowpass2FrequencyPitch;
    }

    public int getDtermLowpassFrequency() {
        return dtermLowpassFrequency;
    }

    public int getDynamicNotchMin() {
        return dynamicNotchMin;
    }

    public int getWitchcraftPitch() {
        return witchcraftPitch;
    }

    public int getWitchcraftYaw() {
        return witchcraftYaw;
    }

    public int getSmartDTermRoll() {
        return smartDTermRoll;
    }

    public int getLowpassType() {
        return lowpassType;
    }

    public int getDtermNotchCutoff() {
        return dtermNotchCutoff;
    }

    public int getGyroNotch1Frequency() {
        return gyroNotch1Frequency;
    }

    public int getDtermLowpass2FrequencyPitch() {
        return dtermLowpass2FrequencyPitch;
    }

    public int getGyroLowpassFrequency() {
        return gyroLowpassFrequency;
    }

    public int getDtermLowpass2FrequencyRoll() {
        return dtermLowpass2FrequencyRoll;
    }

    public int getDynamicDNotchValue() {
        return dynamicDNotchValue;
    }

    public int getGyroAbgAlpha() {
        return gyroAbgAlpha;
    }

    public int getLowpassParam() {
        return lowpassParam;
    }

    public int getGyroLowpass2FrequencyRoll() {
        return gyroLowpass2FrequencyRoll;
    }

    public int getDynamicNotchQ() {
        return dynamicNotchQ;
    }

    public int getDtermLowpassFrequencyPitch() {
        return dtermLowpassFrequencyPitch;
    }

    public int getDtermNotchFrequency() {
        return dtermNotchFrequency;
    }

    public int getGyroAbgHalflife() {
        return gyroAbgHalflife;
    }

    public int getDtermLowpass2Frequency() {
        return dtermLowpass2Frequency;
    }

    public int getGyroNotch2Frequency() {
        return gyroNotch2Frequency;
    }

    public int getSmartDTermPitch() {
        return smartDTermPitch;
    }

    public int getDtermAbgBoost() {
        return dtermAbgBoost;
    }

    public int getGyroLowpassFrequencyRoll() {
        return gyroLowpassFrequencyRoll;
    }

    public int getDynamicDNotchEnabled() {
        return dynamicDNotchEnabled;
    }

    public int getDtermLowpassType() {
        return dtermLowpassType;
    }

    public int getDtermAbgAlpha() {
        return dtermAbgAlpha;
    }

    public int getGyroLowpassType() {
        return gyroLowpassType;
    }
}
