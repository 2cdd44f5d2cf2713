/*
 * Robolectric tests that build PortConfigAdapter over a single LogBuffer port and inspect the
 * rendered row through its ViewHolder tag. One test checks that each baud field shows the text
 * MspProtocol.baudRates holds at that port's index. The other replays a peripheral choice the port
 * already has and checks that its function list stays the same.
 */
package adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.msp.MspProtocol;
import fc.config.LogBuffer;

@RunWith(RobolectricTestRunner.class)
public class PortConfigAdapterTest {

    /** A port row shows each of the reply's four baud indices (MSP, sensor, telemetry, peripherals) in its own place. */
    @Test
    public void portRowShowsEachBaudRate() {
        Context context = RuntimeEnvironment.getApplication();
        LogBuffer port = new LogBuffer();
        port.identifier = 0;
        // Copied into an ArrayList because List.of gives an immutable list, and a tap in the
        // adapter may rewrite the port's functions.
        port.functions = new ArrayList<>(List.of("MSP"));
        // The four indices all differ, so a field wired to the wrong rate would show another entry
        // and fail.
        port.mspBaudRate = 5;
        port.gpsBaudRate = 4;
        port.telemetryBaudRate = 3;
        port.blackboxBaudRate = 2;
        List<LogBuffer> ports = new ArrayList<>(List.of(port));
        PortConfigAdapter adapter = new PortConfigAdapter(context, ports, new ListView(context));

        PortConfigAdapter.ViewHolder row = (PortConfigAdapter.ViewHolder)
                adapter.getView(0, null, new FrameLayout(context)).getTag();

        assertEquals(MspProtocol.baudRates[5], row.mspBaudView.getText().toString());
        assertEquals(MspProtocol.baudRates[4], row.sensorBaudView.getText().toString());
        assertEquals(MspProtocol.baudRates[3], row.telemetryBaudView.getText().toString());
        assertEquals(MspProtocol.baudRates[2], row.peripheralBaudView.getText().toString());
    }

    /** Tapping the VTX (MSP) peripheral that the port already has keeps MSP on the port. */
    @Test
    public void retappingMspVtxKeepsMsp() {
        Context context = RuntimeEnvironment.getApplication();
        LogBuffer port = new LogBuffer();
        port.functions = new ArrayList<>(List.of("MSP", "VTX_MSP"));
        List<LogBuffer> ports = new ArrayList<>(List.of(port));
        PortConfigAdapter adapter = new PortConfigAdapter(context, ports, new ListView(context));
        PortConfigAdapter.ViewHolder row = (PortConfigAdapter.ViewHolder)
                adapter.getView(0, null, new FrameLayout(context)).getTag();

        String vtx = "VTX(MSP + Displayport)";
        // Builds a one-entry option list, so child 0 of nameContainer is the VTX option clicked on
        // the next line.
        adapter.addOptionViews(row.mspSwitch, "PERIPHERALS_NAME", 0, row.nameContainer, new String[]{vtx}, vtx);
        row.nameContainer.getChildAt(0).performClick();

        // Order counts: the list must still be MSP then VTX_MSP, with no duplicate added and
        // nothing removed.
        assertEquals(List.of("MSP", "VTX_MSP"), port.functions);
    }
}
