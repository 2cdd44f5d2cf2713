package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdjustmentItem {
    public int slotIndex;
    public int rangeStart;
    public int rangeEnd;
    public int function;
    public int channelIndex;
    public int switchChannelIndex;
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

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getSwitchChannelIndex() {
        return switchChannelIndex;
    }

    public void setSwitchChannelIndex(int switchChannelIndex) {
        this.switchChannelIndex = switchChannelIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
