/*
 * Sets an ElementItem's value and switch state, then checks ItemUtils.encodeElement, first with
 * the flag turned on and then with it turned off.
 */
package e;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import q9.ElementItem;

/** The OSD element value written with MSP 85: the value read, its shown flag (bit 11) from the switch. */
public class ItemUtilsTest {

    @Test
    public void switchSetsOnlyTheShownFlag() {
        ElementItem item = new ElementItem();
        // 3 << 5 | 5 is 101; with the flag on, the expected encoding is 0x0800 | 101 = 2149, and
        // after the switch is turned off it is 101 again, even though value has bit 11 set.
        item.value = 3 << 5 | 5;
        item.setEnabled(true);
        assertEquals(0x0800 | 3 << 5 | 5, ItemUtils.encodeElement(item));
        item.value |= 0x0800;
        item.setEnabled(false);
        assertEquals(3 << 5 | 5, ItemUtils.encodeElement(item));
    }
}
