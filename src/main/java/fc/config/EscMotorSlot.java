/*
 * Pairs a slot id with an index and a stored label. resolveLabel computes a name from the slot id
 * without touching the stored label, so getLabel reflects only what setLabel last wrote.
 */
package fc.config;

public class EscMotorSlot {
    public int    slotId;
    public int    index;
    public String label;

    public String getLabel() {
        return this.label;
    }

    public int getSlotId() {
        return this.slotId;
    }

    /**
     * Id 50 is the combined entry, and 60 to 71 give motors 1 to 12 (the id minus 59), so 63 gives
     * "ESC Motor 4". Every other id returns an empty string, never null.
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
            default:
                return "";
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
