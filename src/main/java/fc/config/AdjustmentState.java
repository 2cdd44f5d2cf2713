package fc.config;

/**
 * An adjustable value with its bounds and step. current is not clamped to the range from min to
 * max, and step is not checked for zero.
 */
public class AdjustmentState extends AdjustmentRange {

    public int index;
    public int max;
    public int min;
    public int step;
    public int current;
    public boolean enabled;
    public int last;

    public int getCurrent() {
        return this.current;
    }

    public int getStep() {
        return this.step;
    }

    public int getMax() {
        return this.max;
    }

    public int getLast() {
        return this.last;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMin() {
        return this.min;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Stores the value even if it lies outside the range from min to max.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMin(int min) {
        this.min = min;
    }

    // The range as the 52 reply gives it (the fields of AdjustmentRange; the parser creates this
    // class): option = slot, mode = function, secondary channel = the switch channel.
    public int getAuxChannel() {
        return auxChannel;
    }

    public int getAuxChannelIndex() {
        return auxChannel;
    }

    public void setAuxChannelIndex(int value) {
        auxChannel = value;
    }

    public int getModeId() {
        return function;
    }

    public void setModeId(int value) {
        function = value;
    }

    public int getAdjustmentFunction() {
        return function;
    }

    public void setAdjustmentFunction(int value) {
        function = value;
    }

    public int getOption() {
        return slotIndex;
    }

    public void setOption(int value) {
        slotIndex = value;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getSecondaryChannel() {
        return switchChannel;
    }

    public void setSecondaryChannel(int value) {
        switchChannel = value;
    }

    public int getAuxSwitchChannelIndex() {
        return switchChannel;
    }

    public void setAuxSwitchChannelIndex(int value) {
        switchChannel = value;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    // The row's spinners (adapters.SettingsAdapter): aux = range channel, option = function,
    // interval = slot, channel = switch channel.
    public int getAuxIndex() {
        return auxChannel;
    }

    public void setAuxIndex(int value) {
        auxChannel = value;
    }

    public int getOptionIndex() {
        return function;
    }

    public void setOptionIndex(int value) {
        function = value;
    }

    public int getIntervalIndex() {
        return slotIndex;
    }

    public void setIntervalIndex(int value) {
        slotIndex = value;
    }

    public int getChannelIndex() {
        return switchChannel;
    }

    public void setChannelIndex(int value) {
        switchChannel = value;
    }

    // The BTFL adjustments page's names for the 52 reply's values, in the 53 request's order: an
    // enabled range is read-only; its slot, aux channel, range start/end, function and switch
    // channel. A range that is not enabled has its values zeroed before it is sent.
    public boolean isReadOnly() {
        return enabled;
    }

    public int getFeedforward() {
        return slotIndex;
    }

    public int getRollP() {
        return auxChannel;
    }

    public int getPitchRate() {
        return rangeStart;
    }

    public int getYawRate() {
        return rangeEnd;
    }

    public int getRollFilter() {
        return function;
    }

    public int getYawFilter() {
        return switchChannel;
    }

    public void setRollP(int value) {
        auxChannel = value;
    }

    public void setPitchP(int value) {
        rangeStart = value;
    }

    public void setYawP(int value) {
        rangeEnd = value;
    }

    public void setRollI(int value) {
        function = value;
    }

    public void setPitchI(int value) {
        switchChannel = value;
    }

    public void setYawI(int value) {
        slotIndex = value;
    }
}
