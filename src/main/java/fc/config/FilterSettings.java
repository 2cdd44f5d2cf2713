/*
 * Holds two on/off switches and two low/high value pairs; a new instance starts with each pair at
 * 0.7 and 1.25 and both switches off.
 */
package fc.config;

public class FilterSettings {

    public double gainLow;
    public double gainHigh;
    public double dtermLow;
    public double dtermHigh;
    public boolean enabledA;
    public boolean enabledB;

    public FilterSettings() {
        this.gainLow = 0.7d;
        this.gainHigh = 1.25d;
        this.dtermLow = 0.7d;
        this.dtermHigh = 1.25d;
        this.enabledA = false;
        this.enabledB = false;
    }
}
