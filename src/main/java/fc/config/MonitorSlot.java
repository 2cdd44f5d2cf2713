/*
 * Pairs a numeric slot id with a stored label. resolveLabel derives a name from the id alone and
 * does not write the label field, so getLabel returns only what setLabel stored. BatterySource
 * extends this class and replaces resolveLabel with its own mapping.
 */
package fc.config;

public class MonitorSlot {
    public int    slotId;
    public String label;

    public int getSlotId() {
        return slotId;
    }

    /**
     * Id 50 is the combined entry, 60 to 71 are motors 1 to 12 (the id minus 59), and 80 to 85 are
     * cells 1 to 6 (the id minus 79); for example, 82 gives "Cell 3". Any other id, including 0,
     * yields an empty string.
     */
    public String resolveLabel() {
        switch (this.slotId) {
            case 50:
                return "ESC Combined";
            case 60:
                return "ESC Motor 1";
            case 61:
                return "ESC Motor 2";
            case 62:
                return "ESC Motor 3";
            case 63:
                return "ESC Motor 4";
            case 64:
                return "ESC Motor 5";
            case 65:
                return "ESC Motor 6";
            case 66:
                return "ESC Motor 7";
            case 67:
                return "ESC Motor 8";
            case 68:
                return "ESC Motor 9";
            case 69:
                return "ESC Motor 10";
            case 70:
                return "ESC Motor 11";
            case 71:
                return "ESC Motor 12";
            case 80:
                return "Cell 1";
            case 81:
                return "Cell 2";
            case 82:
                return "Cell 3";
            case 83:
                return "Cell 4";
            case 84:
                return "Cell 5";
            case 85:
                return "Cell 6";
            default:
                return "";
        }
    }

    public String getLabel() {
        return this.label;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
