/*
 * Holds a source id and index, warnLevel and maxVoltage integers, and two label fields.
 * resolveLabel computes a name from the id and caches it in resolvedLabel. label has no setter, so
 * it stays whatever was assigned to the field directly.
 */
package fc.config;

public class PowerSource {
    public int sourceId;
    public int sourceIndex;
    public int warnLevel;
    public int maxVoltage;

    public String label;
    public String resolvedLabel;

    public String getLabel() {
        return this.label;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    /**
     * Ids 10, 80 and 90 give "Battery", "Virtual" and "MSP". Any other id, including the default
     * 0, also gives "Battery".
     */
    public String resolveLabel() {
        switch (this.sourceId) {
            case 10:
                this.resolvedLabel = "Battery";
                break;
            case 80:
                this.resolvedLabel = "Virtual";
                break;
            case 90:
                this.resolvedLabel = "MSP";
                break;
            default:
                resolvedLabel = "Battery";
                break;
        }
        return this.resolvedLabel;
    }

    public int getMaxVoltage() {
        return maxVoltage;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setMaxVoltage(int maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }
}
