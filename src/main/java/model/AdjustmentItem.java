/*
 * Holds one adjustment entry as public int fields plus an enabled flag. All of them read 0 or
 * false until a caller assigns them.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdjustmentItem {
    public int slotIndex;
    public int function;
    /**
     * Kept apart from function: setting one never updates the other, so a reader must use the same
     * field the writer filled.
     */
    public int adjustmentFunction;
    /**
     * Has a setter but no getter, so readers take it from the public field.
     */
    public int slot;
    public int switchChannel;
    public int auxChannelIndex;
    /**
     * auxChannelIndex, auxSwitchChannelIndex, switchChannel and auxChannel are four independent
     * ints with no mapping between them.
     */
    public int auxSwitchChannelIndex;
    public int rangeEnd;
    /**
     * Nothing keeps rangeStart at or below rangeEnd, so a caller may store a reversed range.
     */
    public int rangeStart;
    public int auxChannel;
    /**
     * Readable only through isEnabled. There is no setter, so writers assign the field directly.
     */
    public boolean enabled;

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public int getAdjustmentFunction() {
        return adjustmentFunction;
    }

    public void setAdjustmentFunction(int adjustmentFunction) {
        this.adjustmentFunction = adjustmentFunction;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getSwitchChannel() {
        return switchChannel;
    }

    public void setSwitchChannel(int switchChannel) {
        this.switchChannel = switchChannel;
    }

    public int getAuxChannelIndex() {
        return auxChannelIndex;
    }

    public void setAuxChannelIndex(int auxChannelIndex) {
        this.auxChannelIndex = auxChannelIndex;
    }

    public int getAuxSwitchChannelIndex() {
        return auxSwitchChannelIndex;
    }

    public void setAuxSwitchChannelIndex(int auxSwitchChannelIndex) {
        this.auxSwitchChannelIndex = auxSwitchChannelIndex;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public int getAuxChannel() {
        return auxChannel;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
