package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdjustmentRange {
    public int slotIndex;
    public int rangeStart;
    public int switchChannel;
    public boolean enabled;
    public int auxChannel;
    public int rangeEnd;
    public int function;

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setSwitchChannel(int switchChannel) {
        this.switchChannel = switchChannel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public void setFunction(int function) {
        this.function = function;
    }
}
