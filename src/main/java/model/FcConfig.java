/*
 * Holds board alignment, current sensor, mixer, receiver, feature and filter-default values as
 * ints. Only the first six values have setters, and five more have getters alone. The default
 * filter values have no accessors, so they are read and written through the public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FcConfig {
    /**
     * Roll, yaw and pitch alignment are set one axis at a time; each setter writes only its own
     * field.
     */
    public int boardAlignRoll;
    /**
     * currentScale and currentOffset are set independently, and neither value is computed from the
     * other.
     */
    public int currentScale;
    public int currentOffset;
    public int boardAlignYaw;
    public int boardAlignPitch;
    /**
     * mixer and mixerConfiguration are separate fields; setMixer changes only mixer.
     */
    public int mixer;
    public int serialRxType;
    public int serialRxProvider;
    public int mixerConfiguration;
    public int features;
    public int rssiMax;
    /**
     * No method in this class reads the default filter fields; callers access them directly, and
     * each is 0 until set.
     */
    public int defaultDtermNotchFrequency;
    public int defaultDtermLowpass2Frequency;
    public int defaultGyroNotch1Frequency;
    public int defaultGyroNotch2Frequency;
    public int defaultGyroLowpassFrequency;
    public int defaultGyroLowpass2Type;
    public int defaultDtermLowpass2Type;
    public int defaultYawLowpassFrequency;
    public int defaultDtermLowpassType;
    public int defaultDtermLowpassFrequency;
    public int defaultGyroLowpassType;
    public int defaultGyroLowpass2Frequency;

    public int getBoardAlignRoll() {
        return boardAlignRoll;
    }

    public void setBoardAlignRoll(int boardAlignRoll) {
        this.boardAlignRoll = boardAlignRoll;
    }

    public int getCurrentScale() {
        return currentScale;
    }

    public void setCurrentScale(int currentScale) {
        this.currentScale = currentScale;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public int getBoardAlignYaw() {
        return boardAlignYaw;
    }

    public void setBoardAlignYaw(int boardAlignYaw) {
        this.boardAlignYaw = boardAlignYaw;
    }

    public int getBoardAlignPitch() {
        return boardAlignPitch;
    }

    public void setBoardAlignPitch(int boardAlignPitch) {
        this.boardAlignPitch = boardAlignPitch;
    }

    public int getMixer() {
        return mixer;
    }

    public void setMixer(int mixer) {
        this.mixer = mixer;
    }

    public int getSerialRxType() {
        return serialRxType;
    }

    public int getSerialRxProvider() {
        return serialRxProvider;
    }

    public int getMixerConfiguration() {
        return mixerConfiguration;
    }

    public int getFeatures() {
        return features;
    }

    public int getRssiMax() {
        return rssiMax;
    }
}
