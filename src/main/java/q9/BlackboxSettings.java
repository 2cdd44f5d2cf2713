package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BlackboxSettings {
    public int pitchAlign;
    public int currentOffset;
    public int rollAlign;
    public int yawAlign;
    public int currentScale;
    public int features;
    public int alignPitch;
    public int mixerConfig;
    public int serialRxType;
    public int alignRoll;
    public int alignYaw;
    public int boardAlignPitch;
    public int mixer;
    public int boardAlignYaw;
    public int mixerConfiguration;
    public int serialRx;
    public int boardAlignRoll;
    public int h;
    public int g;
    public int a;
    public int c;
    public int d;
    public int e;
    public int b;

    public int getPitchAlign() {
        return pitchAlign;
    }

    public void setPitchAlign(int pitchAlign) {
        this.pitchAlign = pitchAlign;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public int getRollAlign() {
        return rollAlign;
    }

    public void setRollAlign(int rollAlign) {
        this.rollAlign = rollAlign;
    }

    public int getYawAlign() {
        return yawAlign;
    }

    public void setYawAlign(int yawAlign) {
        this.yawAlign = yawAlign;
    }

    public int getCurrentScale() {
        return currentScale;
    }

    public void setCurrentScale(int currentScale) {
        this.currentScale = currentScale;
    }

    public int getFeatures() {
        return features;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public int getAlignPitch() {
        return alignPitch;
    }

    public int getMixerConfig() {
        return mixerConfig;
    }

    public int getSerialRxType() {
        return serialRxType;
    }

    public int getAlignRoll() {
        return alignRoll;
    }

    public int getAlignYaw() {
        return alignYaw;
    }

    public int getBoardAlignPitch() {
        return boardAlignPitch;
    }

    public int getMixer() {
        return mixer;
    }

    public int getBoardAlignYaw() {
        return boardAlignYaw;
    }

    public int getMixerConfiguration() {
        return mixerConfiguration;
    }

    public int getSerialRx() {
        return serialRx;
    }

    public int getBoardAlignRoll() {
        return boardAlignRoll;
    }

    public int h() {
        return h;
    }

    public int g() {
        return g;
    }

    public int a() {
        return a;
    }

    public int c() {
        return c;
    }

    public int d() {
        return d;
    }

    public int e() {
        return e;
    }

    public int b() {
        return b;
    }
}
