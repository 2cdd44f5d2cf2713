/*
 * Adds two setters to q9.AdjustmentItem, each assigning one inherited field exactly as given, with
 * no range check.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted. The
 * fields are q9.AdjustmentItem's (the EmuFlight adjustments tab's type for the 52 reply).
 */
public class AdjustmentRange extends q9.AdjustmentItem {

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public void setSwitchChannel(int switchChannel) {
        this.switchChannel = switchChannel;
    }
}
