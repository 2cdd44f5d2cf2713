package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeRange {
    public int boxId;
    public int auxChannel;
    public int rangeStart;
    public int rangeEnd;

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int function;

    public void setFunction(int function) {
        this.function = function;
    }

    public int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int maximum;

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int minimum;

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int slotIndex;

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public int switchChannel;

    public void setSwitchChannel(int switchChannel) {
        this.switchChannel = switchChannel;
    }
}
