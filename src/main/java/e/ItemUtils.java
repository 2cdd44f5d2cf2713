/*
 * Two static helpers, each turning an OSD item into the int that the config write carries; neither
 * keeps any state.
 */
package e;

import q9.ElementItem;
import q9.TimerItem;

/** The element and timer values of the OSD config write (MSP 85). */
public class ItemUtils {

    /** The value read from the board with its shown flag (bit 11) set from the switch; row and column kept. */
    public static int encodeElement(ElementItem item) {
        // Clears bit 11, then sets it from the switch. Example: value 0x0A05 gives 0x0205 when
        // disabled and 0x0A05 when enabled; all other bits pass through unchanged.
        return (item.value & ~0x0800) | (item.enabled ? 0x0800 : 0);
    }

    /** A timer keeps the packed value (source, precision, alarm) it was read with. */
    public static int encodeTimer(TimerItem item) {
        return item.getValue();
    }
}
