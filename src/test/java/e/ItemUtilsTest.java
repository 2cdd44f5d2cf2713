package e;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import q9.ElementItem;

/** The OSD element value written with MSP 85: visibility bit 11, row in bits 5-9, column in 0-4. */
public class ItemUtilsTest {

    @Test
    public void elementCellAndVisibilityArePacked() {
        ElementItem item = new ElementItem();
        item.position = 95;
        item.setEnabled(true);
        assertEquals(0x0800 | 3 << 5 | 5, ItemUtils.encodeElement(item));
        item.setEnabled(false);
        assertEquals(3 << 5 | 5, ItemUtils.encodeElement(item));
    }
}
