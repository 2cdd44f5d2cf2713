/*
 * Carries one adjustment range's slot, bounds, function, two channel indexes and enabled flag as
 * public fields. Its accessors store and return each value unchanged. Nothing checks ranges or
 * order, so a rangeStart above rangeEnd is kept as given.
 */
package q9;

/**
 * An adjustment range (52 reply) as the EmuFlight adjustments tab reads and sends it: channel is the
 * range's aux channel, switch channel the one whose value adjusts. fc.config.AdjustmentRange, which
 * the parser fills, extends it.
 */
public class AdjustmentItem {
    public int slotIndex;
    public int rangeStart;
    public int rangeEnd;
    public int function;
    public int auxChannel;
    public int switchChannel;
    public boolean enabled;

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    /**
     * The channel-index accessors read and write auxChannel. For example, setChannelIndex(3) makes
     * auxChannel 3, and getChannelIndex() then returns 3.
     */
    public int getChannelIndex() {
        return auxChannel;
    }

    public void setChannelIndex(int channelIndex) {
        this.auxChannel = channelIndex;
    }

    /**
     * The switch accessors go to switchChannel, which is a field kept apart from auxChannel.
     */
    public int getSwitchChannelIndex() {
        return switchChannel;
    }

    public void setSwitchChannelIndex(int switchChannelIndex) {
        this.switchChannel = switchChannelIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
