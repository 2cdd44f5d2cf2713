/*
 * Wraps one RC channel value and its index; setIndex also builds a one-based display name, so
 * index 0 becomes "CH 1".
 */
package fc.config;

/**
 * One RC channel of the 105 reply. The BTFL receiver and failsafe screens read it as the
 * ChannelMapping it extends (channel = index, function = value); each setter fills both.
 */
public class RcChannel extends bean.ChannelValue implements e.ChannelData2 {

    public void setValue(int value) {
        this.value = value;
        this.function = value;
    }

    public void setIndex(int index) {
        this.index = index;
        this.channel = index;
        // The name is rebuilt on every setIndex call, so it always follows the latest index.
        name = "CH " + (index + 1);
    }

    // what the oldest screens read, as e.ChannelData2

    public int getValue() {
        return value;
    }
}
