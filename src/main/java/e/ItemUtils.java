package e;

import q9.ElementItem;
import q9.TimerItem;

/** The element and timer values of the OSD config write (MSP 85). */
public class ItemUtils {

    /**
     * Bit 11 shows the element; bits 5-9 hold its row and bits 0-4 its column, from the linear
     * cell position on the 30-column preview (position 95 is row 3, column 5).
     */
    public static int encodeElement(ElementItem item) {
        int position = item.getPosition();
        return (item.enabled ? 0x0800 : 0) | ((position / 30) & 0x1F) << 5 | (position % 30) & 0x1F;
    }

    /** A timer keeps the packed value (source, precision, alarm) it was read with. */
    public static int encodeTimer(TimerItem item) {
        return item.getValue();
    }
}
