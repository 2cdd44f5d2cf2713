package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class IndexedRange {
    public int maximum;
    public int minimum;
    public int index;

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int auxChannel;

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public int boxId;

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int function;

    public void setFunction(int function) {
        this.function = function;
    }

    public int rangeEnd;

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public int rangeStart;

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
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
