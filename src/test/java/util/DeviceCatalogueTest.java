/*
 * Checks two ResponseParser paths against the app's cache. The first is the catalogue timestamp
 * answer; the second is the board and VTX catalogues, which DeviceRepository then reads back by
 * key.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import api.ResponseParser;
import q9.FcInfo;
import q9.VtxDevice;

/** The PinIO and VTX tabs' server catalogues: fetched again only on a new timestamp, read from the cache. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCatalogueTest {

    @Test
    public void catalogueIsRefetchedOnlyWhenItsTimestampChanges() {
        Context context = RuntimeEnvironment.getApplication();
        // A first timestamp counts as new and gives true; the same 7 again gives false.
        assertTrue(ResponseParser.parseFcTimestamp(context, "{\"code\":0,\"data\":{\"timestamp\":7}}"));
        assertFalse(ResponseParser.parseFcTimestamp(context, "{\"code\":0,\"data\":{\"timestamp\":7}}"));
        // A nonzero code gives false and does not store its 8, since the next answer with 8 still
        // counts as new.
        assertFalse(ResponseParser.parseFcTimestamp(context, "{\"code\":3,\"data\":{\"timestamp\":8}}"));
        assertTrue(ResponseParser.parseFcTimestamp(context, "{\"code\":0,\"data\":{\"timestamp\":8}}"));
    }

    @Test
    public void cachedBoardsAndVtxModelsAreReadByKey() {
        Context context = RuntimeEnvironment.getApplication();
        // Board catalogues are keyed by the name under "data"; here that is one board under "S405"
        // with one pin.
        assertTrue(ResponseParser.parseFcInfos(context, "{\"code\":0,\"data\":{\"S405\":[{\"name\":\"Board A\","
                + "\"pinGroups\":[{\"key\":\"S405\",\"pins\":[{\"pad\":2,\"flags\":1,\"name\":\"PINIO1\"}]}]}]}}"));
        List<FcInfo> boards = DeviceRepository.getFcInfos(context, "S405");
        assertEquals("Board A", boards.get(0).getName());
        assertEquals(1, boards.get(0).getPinGroups().get(0).getPins().get(0).getFlags());
        // An unknown key gives an empty list, not null.
        assertTrue(DeviceRepository.getFcInfos(context, "OTHER").isEmpty());

        // VTX catalogues are keyed by a number written as a string: "2" is read back with the int
        // 2, and power level "25mW" holds the list [1, 25].
        ResponseParser.saveVtxInfos(context, "{\"code\":0,\"data\":{\"2\":[{\"name\":\"VTX 1\",\"powerLevels\":{\"25mW\":[1,25]}}]}}");
        List<VtxDevice> smartAudio = DeviceRepository.getVtxDevices(context, 2);
        assertEquals("VTX 1", smartAudio.get(0).getName());
        assertEquals(25, (int) smartAudio.get(0).getPowerLevels().get("25mW").get(1));
        assertTrue(DeviceRepository.getVtxDevices(context, 1).isEmpty());
    }
}
