/*
 * Extends MonitorSlot with a source type, cell count, threshold, offset, scale and unit string.
 * Its own resolveLabel maps the source type, not the inherited slot id, to a name and caches it in
 * sourceLabel. unit has no setter, so it stays null unless the field is assigned directly.
 */
package fc.config;

public class BatterySource extends MonitorSlot {
    public int sourceType;
    public int cellCount;
    public int threshold;
    public int offset;
    public int scale;

    public String sourceLabel;
    public String unit;

    public int getSourceType() {
        return this.sourceType;
    }

    /**
     * Types 10, 20, 30 and 40 give "Battery", "5V", "9V" and "12V"; for example, type 30 gives
     * "9V". Any other type, including the default 0, falls back to "Battery", so the result is
     * never null.
     */
    public String resolveLabel() {
        switch (this.sourceType) {
            case 10:
                this.sourceLabel = "Battery";
                break;
            case 20:
                this.sourceLabel = "5V";
                break;
            case 30:
                this.sourceLabel = "9V";
                break;
            case 40:
                this.sourceLabel = "12V";
                break;
            default:
                sourceLabel = "Battery";
                break;
        }
        return this.sourceLabel;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getOffset() {
        return offset;
    }

    public int getScale() {
        return scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
