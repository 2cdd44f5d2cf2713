/*
 * Gives the inherited BoardConfig alignment, mixer, serial receiver and current fields several
 * getter names each, so every tab finds a value under the name it asks for. All getters for one
 * quantity read the same field: for example, getPitchAlign, getAlignPitch, getBoardAlignPitch and
 * a() all return pitchAlignment. The alignment and current setters write those same fields, so a
 * change made through one name shows under all of them.
 */
package q9;

/**
 * The board config reply (66) as the host's INAV configuration, PID, outputs and blackbox tabs
 * read it: the parser's BoardConfig, each value under every name a tab reads it by (the PID tab's
 * in the order of its 67 write: g mixer, h serial receiver, b roll, a pitch and c yaw alignment, e
 * current scale, d current offset). The features are BoardConfig's own.
 */
public class BlackboxSettings extends fc.config.BoardConfig {

    public int getPitchAlign() {
        return pitchAlignment;
    }

    /**
     * Setters narrow the int to 16 bits before storing it. For example, setPitchAlign(40000)
     * stores -25536, and every pitch getter then returns -25536.
     */
    public void setPitchAlign(int pitchAlign) {
        pitchAlignment = (short) pitchAlign;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = (short) currentOffset;
    }

    public int getRollAlign() {
        return rollAlignment;
    }

    public void setRollAlign(int rollAlign) {
        rollAlignment = (short) rollAlign;
    }

    public int getYawAlign() {
        return yawAlignment;
    }

    public void setYawAlign(int yawAlign) {
        yawAlignment = (short) yawAlign;
    }

    public int getCurrentScale() {
        return currentScale;
    }

    public void setCurrentScale(int currentScale) {
        this.currentScale = (short) currentScale;
    }

    public int getAlignPitch() {
        return pitchAlignment;
    }

    /**
     * Mixer has three named getters plus g(), and the serial receiver has two plus h(). None of
     * these values has a setter here.
     */
    public int getMixerConfig() {
        return mixer;
    }

    public int getSerialRxType() {
        return serialRxProvider;
    }

    public int getAlignRoll() {
        return rollAlignment;
    }

    public int getAlignYaw() {
        return yawAlignment;
    }

    public int getBoardAlignPitch() {
        return pitchAlignment;
    }

    public int getMixer() {
        return mixer;
    }

    public int getBoardAlignYaw() {
        return yawAlignment;
    }

    public int getMixerConfiguration() {
        return mixer;
    }

    public int getSerialRx() {
        return serialRxProvider;
    }

    public int getBoardAlignRoll() {
        return rollAlignment;
    }

    public int h() {
        return serialRxProvider;
    }

    public int g() {
        return mixer;
    }

    public int a() {
        return pitchAlignment;
    }

    public int c() {
        return yawAlignment;
    }

    /**
     * d() and e() return currentOffset and currentScale, the same fields the current setters
     * write.
     */
    public int d() {
        return currentOffset;
    }

    public int e() {
        return currentScale;
    }

    public int b() {
        return rollAlignment;
    }
}
