/*
 * Holds one failsafe channel's mode and value, and mirrors each into the inherited width or height
 * so both views agree.
 */
package fc.config;

/**
 * One channel of the RX fail reply (77). The BTFL failsafe screen reads it as the Dimensions it
 * extends (mode = width, value = height); each setter fills both.
 */
public class RxFailChannel extends Dimensions implements model.ChannelPulseRange {
    public int value;
    public int mode;

    public void setValue(int value) {
        this.value = value;
        height = value;
    }

    public void setMode(int mode) {
        this.mode = mode;
        width = mode;
    }

    public int getValue() {
        // The getters read the class's own fields, so a direct write to width or height never
        // shows through getMode or getValue.
        return value;
    }

    public int getMode() {
        return mode;
    }
}
