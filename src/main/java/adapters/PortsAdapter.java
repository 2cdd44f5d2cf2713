/*
 * Binds a list of serial-port settings, one row per LogBuffer item, showing MSP and RX-serial
 * switches plus name and baud pickers for telemetry, sensor and peripheral functions. The
 * constructor builds the option lists once, gated by VersionUtils checks against the "FCV" key,
 * and each port keeps its baud choices as indexes into allBaudRates. Tapping a picker calls
 * toggleExpandedView to open the row's shared names or bauds panel, then addOptionButtons fills
 * that panel with one button per option. Tapping an option writes to the row's LogBuffer (its
 * functions list or a baud index) and calls notifyDataSetChanged, so getView rebinds and repaints
 * from the new data. The adapter-wide fields expandedView, expandedLayout, expandedIsMsp and
 * selectedView are shared by every row, so only one panel and one highlighted option are tracked
 * for the whole list.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.config.VersionUtils;
import app.msp.MspProtocol;
import fc.config.LogBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

/********** PORTS **********/
public class PortsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, create the option TextViews and resolve the reboot string and the
     * option text dimension.
     */
    public Context context;

    /**
     * Raw list whose elements are cast to LogBuffer at every use; row i shows items.get(i), and
     * the listeners change those elements in place, so this list holds the adapter's output.
     */
    public List items;

    /**
     * Fixed choices for the sensor and peripheral baud pickers, unlike the MSP and telemetry baud
     * lists, which the constructor builds from the version.
     */
    public String[] sensorBaudRates = new String[]{"9600", "19200", "38400", "57600", "115200", "230400"};
    public String[] peripheralsBaudRates = new String[]{"19200", "38400", "57600", "115200", "230400", "250000"};
    /**
     * Every stored baud index points into this array, and every value offered by the picker lists
     * is also present here, so findBaudRateIndex resolves each of them; for example "115200" is
     * index 8 and "250000" is index 10. Index 0, "AUTO", is also what an unknown rate maps to.
     */
    public String[] allBaudRates = new String[]{"AUTO", "1200",  "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "250000", "460800", "921600"};

    /**
     * Only one option panel is tracked for the whole list: this field holds its layout,
     * expandedView holds the header button that opened it, and expandedIsMsp records whether that
     * row's function was active, so toggleExpandedView can repaint the old header when another one
     * opens.
     */
    public ExpandableLayout expandedLayout = null;

    public TextView expandedView = null;

    public boolean expandedIsMsp = false;

    /**
     * The option button last painted as selected, whether it was marked while a panel was being
     * built or by a click; because every panel shares it, a click clears the highlight of
     * whichever button it points to.
     */
    public TextView selectedView = null;

    /**
     * Filled only by the constructor, so these lists keep the version that VersionUtils reported
     * when the adapter was created.
     */
    public String[] mpsBaudRates;
    public String[] telemetryBaudRates;
    public String[] telemetryNames;
    public String[] telemetryKeys;
    public String[] sensorNames;
    public String[] sensorKeys;
    public String[] peripheralNames;
    public String[] peripheralKeys;

    /**
     * The field initializer reads the board name once, when the adapter is created; getView
     * compares it with fixed target strings to decide whether a port shows the warning row.
     */
    public String boardTarget = MspProtocol.boardName2;

    /**
     * Each build call reads VersionUtils during construction, so the option lists match the
     * version known at that moment; the order of the calls doesn't matter because none of them
     * reads another's result.
     */
    public PortsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.mpsBaudRates = buildMpsBaudRates();
        this.telemetryBaudRates = buildBaudRates();
        this.telemetryNames = buildTelemetryNames();
        this.telemetryKeys = buildTelemetryKeys();
        this.sensorNames = buildSensorNames();
        this.sensorKeys = buildSensorKeys();
        this.peripheralNames = buildPeripheralNames();
        this.peripheralKeys = buildPeripheralKeys();
    }

    /**
     * Starts from an empty list and puts the version-gated rates in before the five base rates; at
     * FCV 8.0.0 or later the result is 2400, 4800, 230400, then 9600 through 115200, eight entries
     * in all. Below 7.1.0 only the five base rates remain.
     */
    public final String[] buildMpsBaudRates() {
        String[] baseBaudRates = new String[]{"9600", "19200", "38400", "57600", "115200"};
        final ArrayList<String> availableBaudRates = new ArrayList<String>();
        if (VersionUtils.isVersionAtLeast("FCV", "7.1.0")) {
            availableBaudRates.add(0, "4800");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
            availableBaudRates.add(0, "2400");
            availableBaudRates.add("230400");
        }
        availableBaudRates.addAll(new ArrayList<String>(Arrays.asList(baseBaudRates)));
        return availableBaudRates.toArray(new String[availableBaudRates.size()]);
    }

    /**
     * Picker labels for the peripheral function; "Disabled" comes first and has no matching key,
     * so this array is one entry longer than buildPeripheralKeys and is matched to keys by string
     * through buildPeripheralDefaults, never by index. At version 5.0.0 it has twelve entries: the
     * six fixed ones, then the 2.2.0, 2.2.2, 2.4.0 and 4.1.0-branch additions, the 2.6.0 entry and
     * the 3.0.0-to-6.0.0 entry.
     */
    public final String[] buildPeripheralNames() {
        List<String> peripheralNamesList = new ArrayList<>();
        peripheralNamesList.add("Disabled");
        peripheralNamesList.add("Blackbox");
        peripheralNamesList.add("DorreLia Device");
        peripheralNamesList.add("TBS SmartAudio");
        peripheralNamesList.add("IRC Tramp");
        peripheralNamesList.add("FuriousFPV Vtx");

        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            peripheralNamesList.add("ESC output/telemetry");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.2")) {
            peripheralNamesList.add("FrSky OSD");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.4.0")) {
            peripheralNamesList.add("DJI FPV VTX");
        }
        // The two branches exclude each other: from 6.0.0 the display-port entry replaces the VTX
        // entry, and below 4.1.0 neither entry appears.
        if (VersionUtils.isVersionAtLeast("FCV", "6.0.0")) {
            peripheralNamesList.add("MSP Displayport");
        } else if (VersionUtils.isVersionAtLeast("FCV", "4.1.0")) {
            peripheralNamesList.add("HDZero VTX");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.6.0")) {
            peripheralNamesList.add("SmartPort Master");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "7.0.0")) {
            peripheralNamesList.add("SBus Output");
        }
        // Offered only from 3.0.0 up to, but not including, 6.0.0.
        if (VersionUtils.isVersionAtLeast("FCV", "3.0.0") && VersionUtils.isVersionBelow("FCV", "6.0.0")) {
            peripheralNamesList.add("Secondary IMU");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
            peripheralNamesList.add("Serial Gimbal");
            peripheralNamesList.add("Serial Headtracker");
        }

        String[] peripheralNames = new String[peripheralNamesList.size()];
        for (int i = 0; i < peripheralNamesList.size(); ++i) {
            peripheralNames[i] = peripheralNamesList.get(i);
        }
        return peripheralNames;
    }

    /**
     * Follows buildPeripheralNames condition for condition, minus "Disabled", so at version 5.0.0
     * it yields eleven keys. PERIPHERALS_NAME in addOptionButtons walks these keys to clear the
     * previous peripheral, so a key missing here is never removed when the user switches
     * peripherals.
     */
    public final String[] buildPeripheralKeys() {
        List<String> peripheralKeysList = new ArrayList<>();
        peripheralKeysList.add("BLACKBOX");
        peripheralKeysList.add("DORRELIA_DEVICE_CONTROL");
        peripheralKeysList.add("TBS_SMARTAUDIO");
        peripheralKeysList.add("IRC_TRAMP");
        peripheralKeysList.add("VTX_FFPV");

        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            peripheralKeysList.add("ESC");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.2")) {
            peripheralKeysList.add("FRSKY_OSD");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.4.0")) {
            peripheralKeysList.add("DJI_FPV");
        }
        // Same exclusive pair as in the names list, so a port can be offered only one of
        // MSP_DISPLAYPORT and HDZERO_VTX as its own choice.
        if (VersionUtils.isVersionAtLeast("FCV", "6.0.0")) {
            peripheralKeysList.add("MSP_DISPLAYPORT");
        } else if (VersionUtils.isVersionAtLeast("FCV", "4.1.0")) {
            peripheralKeysList.add("HDZERO_VTX");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.6.0")) {
            peripheralKeysList.add("SMARTPORT_MASTER");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "7.0.0")) {
            peripheralKeysList.add("SBUS_OUTPUT");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "3.0.0") && VersionUtils.isVersionBelow("FCV", "6.0.0")) {
            peripheralKeysList.add("IMU2");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
            peripheralKeysList.add("GIMBAL");
            peripheralKeysList.add("HEADTRACKER");
        }

        String[] peripheralKeys = new String[peripheralKeysList.size()];
        for (int i = 0; i < peripheralKeysList.size(); ++i) {
            peripheralKeys[i] = peripheralKeysList.get(i);
        }
        return peripheralKeys;
    }

    /**
     * Sensor picker labels; at version 2.1.x the result is "Disabled", "GPS", "Rangefinder", and
     * "Optic flow" is added from 2.2.0.
     */
    public final String[] buildSensorNames() {
        List<String> sensorNamesList = new ArrayList<>();
        sensorNamesList.add("Disabled");
        sensorNamesList.add("GPS");
        if (VersionUtils.isVersionAtLeast("FCV", "2.1.0")) {
            sensorNamesList.add("Rangefinder");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            sensorNamesList.add("Optic flow");
        }

        String[] sensorNames = new String[sensorNamesList.size()];
        for (int i = 0; i < sensorNamesList.size(); ++i) {
            sensorNames[i] = sensorNamesList.get(i);
        }
        return sensorNames;
    }

    /**
     * Keys walked by SENSOR_NAME to clear the previous sensor; they carry the same version gates
     * as buildSensorNames, without "Disabled".
     */
    public final String[] buildSensorKeys() {
        List<String> sensorKeysList = new ArrayList<>();
        sensorKeysList.add("GPS");
        if (VersionUtils.isVersionAtLeast("FCV", "2.1.0")) {
            sensorKeysList.add("RANGEFINDER");
        }
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            sensorKeysList.add("OPFLOW");
        }

        String[] sensorKeys = new String[sensorKeysList.size()];
        for (int i = 0; i < sensorKeysList.size(); ++i) {
            sensorKeys[i] = sensorKeysList.get(i);
        }
        return sensorKeys;
    }

    /**
     * Nine fixed entries, from "AUTO" up to "115200"; from FCV 8.0.0 two higher rates are added,
     * giving eleven.
     */
    public final String[] buildBaudRates() {
        String[] baseBaudRates = new String[]{"AUTO", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"};
        final ArrayList<String> availableBaudRates = new ArrayList<String>();
        availableBaudRates.addAll(new ArrayList<String>(Arrays.asList(baseBaudRates)));
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
            availableBaudRates.add("230400");
            availableBaudRates.add("460800");
        }
        return availableBaudRates.toArray(new String[availableBaudRates.size()]);
    }

    /**
     * Seven fixed telemetry labels, plus an eighth from 2.2.0; findTelemetryKey must map each
     * label other than "Disabled" to a key, or choosing it only clears the current protocol.
     */
    public final String[] buildTelemetryNames() {
        List<String> telemetryNameList = new ArrayList<>();
        telemetryNameList.add("Disabled");
        telemetryNameList.add("FrSky");
        telemetryNameList.add("HoTT");
        telemetryNameList.add("SmartPort");
        telemetryNameList.add("LTM");
        telemetryNameList.add("MAVLink");
        telemetryNameList.add("iBUS");
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            telemetryNameList.add("GSM SMS");
        }

        String[] telemetryNames = new String[telemetryNameList.size()];
        for (int i = 0; i < telemetryNameList.size(); ++i) {
            telemetryNames[i] = telemetryNameList.get(i);
        }
        return telemetryNames;
    }

    /**
     * Keys walked by TELEMETRY_NAME to clear the previous protocol; they follow the same version
     * gate as the names.
     */
    public final String[] buildTelemetryKeys() {
        List<String> telemetryKeysList = new ArrayList<>();
        telemetryKeysList.add("TELEMETRY_FRSKY");
        telemetryKeysList.add("TELEMETRY_HOTT");
        telemetryKeysList.add("TELEMETRY_SMARTPORT");
        telemetryKeysList.add("TELEMETRY_LTM");
        telemetryKeysList.add("TELEMETRY_MAVLINK");
        telemetryKeysList.add("TELEMETRY_IBUS");
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            telemetryKeysList.add("GSM_SMS");
        }

        String[] telemetryKeys = new String[telemetryKeysList.size()];
        for (int i = 0; i < telemetryKeysList.size(); ++i) {
            telemetryKeys[i] = telemetryKeysList.get(i);
        }
        return telemetryKeys;
    }

    /**
     * Cached child views of one inflated row, kept as the row's tag so a recycled row skips
     * findViewById. The name pickers share namesLayout and namesContainer, and the baud pickers
     * share baudsLayout and baudsContainer, so each row has one panel of each kind.
     */
    public class ViewHolder {
        public TextView peripheralText;

        public Switch mspSwitch;
        public TextView mspBaudButton;

        public Switch rxSerialSwitch;

        public TextView telemetryBaudButton;
        public TextView telemetryNameButton;

        public TextView sensorBaudButton;
        public TextView sensorNameButton;

        public TextView peripheralBaudButton;
        public TextView peripheralNameButton;

        public ExpandableLayout namesLayout;
        public ExpandableLayout baudsLayout;
        public LinearLayout namesContainer;
        public LinearLayout baudsContainer;
        public TextView mspTitle;
        public TextView rxSerialLabel;
        public TextView telemetryRow;
        public TextView sensorRow;
        public TextView peripheralRow;
        public LinearLayout mspRow;
        public LinearLayout rxSerialRow;
        public RelativeLayout rxSerialContainer;

        /**
         * Shown when getView's board, port and baud checks match and hidden otherwise.
         */
        public View warningRow;
    }

    /**
     * Keeps at most one panel open across the list. The isMsp argument carries whether the row's
     * function is active: callers pass the MSP state or whether the shown name differs from
     * "Disabled". isFirst is true only for the MSP baud button and isLast only for the peripheral
     * baud button, which picks the rounded drawables when a header is repainted.
     */
    public final void toggleExpandedView(TextView fatherButton, ExpandableLayout layout, boolean isMsp, boolean isFirst, boolean isLast) {
        // Nothing is open yet, so the tapped header is highlighted with #CCCCCC, its panel opens
        // and the three shared fields record it.
        if (expandedView == null) {
            fatherButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
            layout.expand();
            expandedView = fatherButton;
            expandedLayout = layout;
            expandedIsMsp = isMsp;
        }
        else {
            // The same header was tapped again: close the panel if it is open, or reopen it if
            // something else collapsed it.
            if (expandedView == fatherButton) {
                if (layout.isExpanded()) {
                    layout.collapse();
                    // Active functions go back to white or the _msp drawables, inactive ones to
                    // #F1F1F1 or the plain drawables, matching what getView paints for that state.
                    if (expandedIsMsp) {
                        if (isFirst) {
                            fatherButton.setBackgroundResource(R.drawable.port_row_first_msp);
                        }
                        else if (isLast) {
                            fatherButton.setBackgroundResource(R.drawable.port_row_last_msp);
                        }
                        else {
                            fatherButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        if (isFirst) {
                            fatherButton.setBackgroundResource(R.drawable.port_row_first);
                        }
                        else if (isLast) {
                            fatherButton.setBackgroundResource(R.drawable.port_row_last);
                        }
                        else {
                            fatherButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
                        }
                    }
                    // Clearing all three fields makes the next tap on any header take the first
                    // branch.
                    expandedView = null;
                    expandedLayout = null;
                    expandedIsMsp = false;
                }
                else {
                    // Reached when the shared state still names this header but its layout is
                    // closed, for example after getView collapsed both panels during a rebind; the
                    // panel reopens without first passing through the empty state.
                    layout.expand();
                    fatherButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    expandedView = fatherButton;
                    expandedLayout = layout;
                    expandedIsMsp = isMsp;
                }
            }
            else {
                // A different header was tapped: the previous header's background is restored
                // before its panel closes and the new one opens.
                if (expandedIsMsp) {
                    if (isFirst) {
                        expandedView.setBackgroundResource(R.drawable.port_row_first_msp);
                    } else if (isLast) {
                        expandedView.setBackgroundResource(R.drawable.port_row_last_msp);
                    } else {
                        expandedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }
                else {
                    if (isFirst) {
                        expandedView.setBackgroundResource(R.drawable.port_row_first);
                    } else if (isLast) {
                        expandedView.setBackgroundResource(R.drawable.port_row_last);
                    } else {
                        expandedView.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    }
                }
                // The previous layout collapses before the new one expands; when both headers
                // belong to the same row and panel kind, such as two baud buttons, this is the
                // same layout, so it ends up open with the new button's options.
                expandedLayout.collapse();
                fatherButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
                layout.expand();
                expandedView = fatherButton;
                expandedLayout = layout;
                expandedIsMsp = isMsp;
            }
        }
    }

    @Override
    public int getCount() {
        // One row per item in the list.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated without a parent; the ListView attaches the returned view itself.
            view = LayoutInflater.from(context).inflate(R.layout.port_row, null);
            holder = new ViewHolder();

            holder.peripheralText = view.findViewById(R.id.portName);

            holder.mspSwitch = view.findViewById(R.id.mspCheckbox);
            holder.mspBaudButton = view.findViewById(R.id.mspBaud);

            holder.rxSerialSwitch = view.findViewById(R.id.rxSerialSwitch);

            holder.telemetryBaudButton = view.findViewById(R.id.telemetryBaudButton);
            holder.telemetryNameButton = view.findViewById(R.id.telemetryNameButton);

            holder.sensorBaudButton = view.findViewById(R.id.sensorBaudButton);
            holder.sensorNameButton = view.findViewById(R.id.sensorNameButton);

            holder.peripheralBaudButton = view.findViewById(R.id.peripheralBaudButton);
            holder.peripheralNameButton = view.findViewById(R.id.peripheralNameButton);

            holder.namesLayout = view.findViewById(R.id.lytNames);
            holder.baudsLayout = view.findViewById(R.id.lytBauds);
            holder.namesContainer = view.findViewById(R.id.namesContainer);
            holder.baudsContainer = view.findViewById(R.id.baudsContainer);

            holder.mspTitle  = view.findViewById(R.id.mspLabel);
            holder.rxSerialLabel  = view.findViewById(R.id.rxSerialName);
            holder.telemetryRow = view.findViewById(R.id.telemetryName);
            holder.sensorRow = view.findViewById(R.id.sensorName);
            holder.peripheralRow = view.findViewById(R.id.peripheralName);
            holder.mspRow = view.findViewById(R.id.mspButtonLayout);
            holder.rxSerialRow = view.findViewById(R.id.rxSerialLayout);
            holder.rxSerialContainer = view.findViewById(R.id.rxSerialButtonLayout);

            holder.warningRow = view.findViewById(R.id.warning);

            // Storing the holder as the tag lets the else branch below reuse the lookups when the
            // view is recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled view may still show an open panel from the port it displayed before, so both
        // panels start closed on every bind, including the rebind that follows each option tap.
        holder.namesLayout.collapse();
        holder.baudsLayout.collapse();

        // Maps the port identifier to its display name; the warning checks below compare this name
        // with UART labels.
        String port = (String) MspProtocol.uartPortNames.get(((LogBuffer)items.get(position)).getIdentifier());
        String label = "" + port;

        String configuration = "";

        // msp
        holder.mspSwitch.setOnCheckedChangeListener(null);
        // The old listener was removed just above, so this setChecked can't fire a listener from
        // an earlier bind and change the functions of whichever port that view showed before.
        if (((LogBuffer)items.get(position)).getFunctions().contains("MSP")) {
            holder.mspSwitch.setChecked(true);
            holder.mspTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mspRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mspBaudButton.setBackgroundResource(R.drawable.port_row_first_msp);
        }
        else {
            holder.mspSwitch.setChecked(false);
            holder.mspTitle.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.mspRow.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.mspBaudButton.setBackgroundResource(R.drawable.port_row_first);
        }
        // Both branches check contains first, so "MSP" is never added twice or removed when
        // absent; notifyDataSetChanged then rebinds so the colours and the warning row follow the
        // new state.
        holder.mspSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!((LogBuffer)items.get(position)).getFunctions().contains("MSP")) {
                        ((LogBuffer)items.get(position)).getFunctions().add("MSP");
                    }
                } else {
                    if (((LogBuffer)items.get(position)).getFunctions().contains("MSP")) {
                        ((LogBuffer)items.get(position)).getFunctions().remove("MSP");
                    }
                }
                notifyDataSetChanged();
            }
        });

        // The stored index must lie within allBaudRates (0 to 12), otherwise this lookup throws.
        String mspBaudRate = allBaudRates[((LogBuffer)items.get(position)).getMspBaudIndex()];
        holder.mspBaudButton.setText(mspBaudRate);
        // holder is assigned twice in this method, so Java won't let the anonymous listeners
        // capture it; this final copy is what they use.
        final ViewHolder capturedHolder0 = holder;
        holder.mspBaudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time because an option tap may have changed the index since
                // this row was bound.
                String mspBaudRate = allBaudRates[((LogBuffer)items.get(position)).getMspBaudIndex()];
                toggleExpandedView(capturedHolder0.mspBaudButton, capturedHolder0.baudsLayout, ((LogBuffer)items.get(position)).getFunctions().contains("MSP"), true, false);
                // The section string must equal a case label in addOptionButtons; the MSP panel
                // offers mpsBaudRates, while the stored index still points into allBaudRates.
                addOptionButtons("MPS_BAUD_RATES", position, capturedHolder0.baudsContainer, mpsBaudRates, mspBaudRate);
            }
        });

        // port identifier 20 always shows the warning row, without the reboot note
        if (((LogBuffer)items.get(position)).getIdentifier() == 20 ||
            boardTarget.equals("SPEEDYBEEF405WING") && label.equals("UART6") && ((LogBuffer)items.get(position)).getFunctions().contains("MSP") && mspBaudRate.equals("115200") ||
            (boardTarget.equals("SB43") || boardTarget.equals("SPEEDYBEEF405V3")) && label.equals("UART4") && ((LogBuffer)items.get(position)).getFunctions().contains("MSP") && mspBaudRate.equals("115200") ||
            (boardTarget.equals("SBMN") || boardTarget.equals("SPEEDYBEEF7MINI") || boardTarget.equals("SPEEDYBEEF7MINIV2")) && label.equals("UART6") && ((LogBuffer)items.get(position)).getFunctions().contains("MSP") && mspBaudRate.equals("115200") ||
            (boardTarget.equals("SBF7") || boardTarget.equals("SPEEDYBEEF7")) && label.equals("UART3") && ((LogBuffer)items.get(position)).getFunctions().contains("MSP") && mspBaudRate.equals("19200") ||
            (boardTarget.equals("SBF4") || boardTarget.equals("SPEEDYBEEF4")) && label.equals("UART5") && ((LogBuffer)items.get(position)).getFunctions().contains("MSP") && mspBaudRate.equals("19200")
        ) {
            // Any line of the condition above is enough: since && binds tighter than ||, each line
            // after the identifier check is its own rule, requiring one board target, one UART
            // label, MSP enabled and one exact MSP baud; for example a target paired with "UART3"
            // matches only while MSP is set to "19200".
            holder.warningRow.setVisibility(View.VISIBLE);
            if (((LogBuffer)items.get(position)).getIdentifier() == 20) {
                holder.peripheralText.setText(label);
            } else {
                // Every match other than identifier 20 also appends the reboot string to the port
                // name.
                holder.peripheralText.setText(label + " - " +  context.getString(R.string.reboot_required));
            }
        }
        else {
            // GONE rather than INVISIBLE, so the warning takes no space in rows without a match.
            holder.warningRow.setVisibility(View.GONE);
            holder.peripheralText.setText(label);
        }

        // rx serial
        holder.rxSerialSwitch.setOnCheckedChangeListener(null);
        // Same pattern as the MSP switch: the listener was cleared before setChecked, and the
        // label, row and container are all repainted so the row shows one colour.
        if (((LogBuffer)items.get(position)).getFunctions().contains("RX_SERIAL")) {
            holder.rxSerialSwitch.setChecked(true);
            holder.rxSerialLabel.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rxSerialRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rxSerialContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else {
            holder.rxSerialSwitch.setChecked(false);
            holder.rxSerialLabel.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.rxSerialRow.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.rxSerialContainer.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }
        // Adds or removes "RX_SERIAL" guarded by contains, then rebinds so the colours follow the
        // switch.
        holder.rxSerialSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!((LogBuffer)items.get(position)).getFunctions().contains("RX_SERIAL")) {
                        ((LogBuffer)items.get(position)).getFunctions().add("RX_SERIAL");
                    }
                } else {
                    if (((LogBuffer)items.get(position)).getFunctions().contains("RX_SERIAL")) {
                        ((LogBuffer)items.get(position)).getFunctions().remove("RX_SERIAL");
                    }
                }
                notifyDataSetChanged();
            }
        });

        // telemetry
        String telemetryName = findTelemetryLabel(((LogBuffer)items.get(position)).getFunctions());
        // The telemetry part counts as active whenever findTelemetryLabel finds any of its keys;
        // "Disabled" is also what it returns when none is present.
        if (!telemetryName.equals("Disabled")) {
            holder.telemetryRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.telemetryNameButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.telemetryBaudButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else {
            holder.telemetryRow.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.telemetryNameButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.telemetryBaudButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }
        holder.telemetryNameButton.setText(telemetryName);
        holder.telemetryNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telemetryName = findTelemetryLabel(((LogBuffer)items.get(position)).getFunctions());
                // The active flag passed here decides which colours the header gets back when its
                // panel closes.
                toggleExpandedView(capturedHolder0.telemetryNameButton, capturedHolder0.namesLayout, !telemetryName.equals("Disabled"), false, false);
                addOptionButtons("TELEMETRY_NAME", position, capturedHolder0.namesContainer, telemetryNames, telemetryName);
            }
        });

        // Telemetry baud is stored as an index into allBaudRates, so it must stay within that
        // array's range.
        String telemetryBaudRate = allBaudRates[((LogBuffer)items.get(position)).getTelemetryBaudIndex()];
        holder.telemetryBaudButton.setText(telemetryBaudRate);
        holder.telemetryBaudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telemetryName = findTelemetryLabel(((LogBuffer)items.get(position)).getFunctions());
                String telemetryBaudRate = allBaudRates[((LogBuffer)items.get(position)).getTelemetryBaudIndex()];
                toggleExpandedView(capturedHolder0.telemetryBaudButton, capturedHolder0.baudsLayout, !telemetryName.equals("Disabled"), false, false);
                // Offers the version-built telemetryBaudRates; the chosen string is turned back
                // into an allBaudRates index in addOptionButtons.
                addOptionButtons("TELEMETRY_BAUD_RATES", position, capturedHolder0.baudsContainer, telemetryBaudRates, telemetryBaudRate);
            }
        });

        // sensor
        String sensorName = findSensorLabel(((LogBuffer)items.get(position)).getFunctions());
        // A sensor counts as active when any sensor key is present; findSensorLabel picks GPS
        // first, then the rangefinder, then optic flow.
        if (!sensorName.equals("Disabled")) {
            holder.sensorRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.sensorNameButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.sensorBaudButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else {
            holder.sensorRow.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.sensorNameButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.sensorBaudButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }
        holder.sensorNameButton.setText(sensorName);
        holder.sensorNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sensorName = findSensorLabel(((LogBuffer)items.get(position)).getFunctions());
                toggleExpandedView(capturedHolder0.sensorNameButton, capturedHolder0.namesLayout, !sensorName.equals("Disabled"), false, false);
                addOptionButtons("SENSOR_NAME", position, capturedHolder0.namesContainer, sensorNames, sensorName);
            }
        });

        // Same index rule as the other baud buttons: the value must be a valid position in
        // allBaudRates.
        String sensorBaudRate = allBaudRates[((LogBuffer)items.get(position)).getSensorBaudIndex()];
        holder.sensorBaudButton.setText(sensorBaudRate);
        holder.sensorBaudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sensorName = findSensorLabel(((LogBuffer)items.get(position)).getFunctions());
                String sensorBaudRate = allBaudRates[((LogBuffer)items.get(position)).getSensorBaudIndex()];
                toggleExpandedView(capturedHolder0.sensorBaudButton, capturedHolder0.baudsLayout, !sensorName.equals("Disabled"), false, false);
                // The sensor panel always offers the fixed sensorBaudRates list, whatever the
                // version.
                addOptionButtons("SENSOR_BAUD_RATES", position, capturedHolder0.baudsContainer, sensorBaudRates, sensorBaudRate);
            }
        });

        // peripherals
        Iterator iterator = ((LogBuffer)items.get(position)).getFunctions().iterator();
        while (iterator.hasNext()) {
            configuration += (String) iterator.next() + " \uff5c ";
        }

        // When several peripheral keys are present, the label comes from the first one in
        // findPeripheralLabel's fixed order.
        String peripheralsName = findPeripheralLabel(((LogBuffer)items.get(position)).getFunctions());
        if (!peripheralsName.equals("Disabled")) {
            holder.peripheralRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.peripheralNameButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // This is the row's bottom button, so it takes the rounded _last drawables rather than
            // a flat colour.
            holder.peripheralBaudButton.setBackgroundResource(R.drawable.port_row_last_msp);
        }
        else {
            holder.peripheralRow.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.peripheralNameButton.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.peripheralBaudButton.setBackgroundResource(R.drawable.port_row_last);
        }
        holder.peripheralNameButton.setText(peripheralsName);
        holder.peripheralNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String peripheralsName = findPeripheralLabel(((LogBuffer)items.get(position)).getFunctions());
                toggleExpandedView(capturedHolder0.peripheralNameButton, capturedHolder0.namesLayout, !peripheralsName.equals("Disabled"), false, false);
                addOptionButtons("PERIPHERALS_NAME", position, capturedHolder0.namesContainer, peripheralNames, peripheralsName);
            }
        });

        // Peripheral baud index into allBaudRates; choosing a peripheral name can also overwrite
        // it with that peripheral's default.
        String peripheralsBaudRate = allBaudRates[((LogBuffer)items.get(position)).getPeripheralsBaudIndex()];
        holder.peripheralBaudButton.setText(peripheralsBaudRate);
        holder.peripheralBaudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String peripheralsName = findPeripheralLabel(((LogBuffer)items.get(position)).getFunctions());
                String peripheralsBaudRate = allBaudRates[((LogBuffer)items.get(position)).getPeripheralsBaudIndex()];
                // isLast is true so that closing this panel restores the bottom-row drawable.
                toggleExpandedView(capturedHolder0.peripheralBaudButton, capturedHolder0.baudsLayout, !peripheralsName.equals("Disabled"), false, true);
                addOptionButtons("PERIPHERALS_BAUD_RATES", position, capturedHolder0.baudsContainer, peripheralsBaudRates, peripheralsBaudRate);
            }
        });

        return view;
    }

    /**
     * Rebuilds the panel from scratch: one TextView per option, the one equal to selected filled
     * and recorded in selectedView, each with a click handler that writes the choice for section
     * into the LogBuffer at position. The section string must match a case label in the switch
     * below; any other string changes nothing but still triggers the rebind and the highlight
     * swap.
     */
    public final void addOptionButtons(String section, int position, LinearLayout container, String[] options, String selected) {
        // Several pickers share each container, so the previous picker's buttons are removed
        // first.
        container.removeAllViews();
        for (int o = 0; o < options.length; o++) {
            TextView header = new TextView(context);

            final String option = options[o];

            // Applies to every section: below FCV 7.0.0 no panel offers "230400", though an index
            // already stored for it stays unchanged.
            if (VersionUtils.isVersionBelow("FCV", "7.0.0") && option.equals("230400")) {
                continue;
            }

            header.setText(option);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, and getDimension already returns pixels, so
            // the size is used without further scaling.
            header.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_message));

            // color
            header.setTextColor(Color.parseColor("#000000"));

            // Padding and margins are raw pixel values.
            final int leftPadding = 30;
            final int topPadding = 0;
            final int rightPadding = 30;
            header.setPadding(leftPadding, topPadding, rightPadding, 0);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the first button gets a left margin, so the row starts indented and each later
            // button sits 20 px after the one before it.
            if (o == 0) {
                lp.setMargins(20, 0, 20, 0);
            } else {
                lp.setMargins(0, 0, 20, 0);
            }
            header.setGravity(Gravity.CENTER);

            // Matching is by exact string, so the caller's selected value must be spelled as in
            // options, such as "115200", for any button to start filled.
            if (option.equals(selected)) {
                header.setBackgroundResource(R.drawable.green_filled_button_message);
                selectedView = header;
            } else {
                header.setBackgroundResource(R.drawable.green_button_background_message);
            }

            final String capturedSection = section;
            final int capturedPosition = position;
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays -1 in the name sections, which never read it.
                    int index = -1;
                    switch (capturedSection) {
                        case "MPS_BAUD_RATES":
                            // Stores the index in allBaudRates, not in mpsBaudRates, so "57600" is
                            // saved as 7.
                            index = findBaudRateIndex(option);
                            ((LogBuffer) items.get(capturedPosition)).setMspBaudIndex(index);
                            break;
                        case "TELEMETRY_NAME":
                            // "Disabled" maps to "", so choosing it clears the current protocol
                            // and adds nothing; for a port holding TELEMETRY_HOTT, tapping
                            // "Disabled" removes that key and the add below is skipped.
                            String telemetryKeyToEnable = findTelemetryKey(option);
                            for (String key : telemetryKeys) {
                                if (!key.equals(telemetryKeyToEnable)) {
                                    if (((LogBuffer) items.get(capturedPosition)).getFunctions().contains(key)) {
                                        ((LogBuffer) items.get(capturedPosition)).getFunctions().remove(key);
                                        // Removing LTM also removes TELEMETRY_MSP when present;
                                        // removing an absent element leaves the list as it was.
                                        if (key.equals("TELEMETRY_LTM")) {
                                            ((LogBuffer) items.get(capturedPosition)).getFunctions().remove("TELEMETRY_MSP");
                                        }
                                        // Leaves the loop after the first removal, so one tap
                                        // removes at most one other telemetry key.
                                        break;
                                    }
                                }
                            }
                            // The contains check prevents duplicates and the empty check skips the
                            // "Disabled" case.
                            if (!((LogBuffer) items.get(capturedPosition)).getFunctions().contains(telemetryKeyToEnable) && !telemetryKeyToEnable.equals("")) {
                                ((LogBuffer) items.get(capturedPosition)).getFunctions().add(telemetryKeyToEnable);
                            }
                            break;
                        case "TELEMETRY_BAUD_RATES":
                            index = findBaudRateIndex(option);
                            ((LogBuffer) items.get(capturedPosition)).setTelemetryBaudIndex(index);
                            break;
                        case "SENSOR_NAME":
                            // Same replace-one pattern as telemetry: clear at most one other
                            // sensor key, then add the chosen key unless it is "" or already
                            // present.
                            String sensorKeyToEnable = findSensorKey(option);
                            for (String key : sensorKeys) {
                                if (!key.equals(sensorKeyToEnable)) {
                                    if (((LogBuffer) items.get(capturedPosition)).getFunctions().contains(key)) {
                                        ((LogBuffer) items.get(capturedPosition)).getFunctions().remove(key);
                                        break;
                                    }
                                }
                            }
                            if (!((LogBuffer) items.get(capturedPosition)).getFunctions().contains(sensorKeyToEnable) && !sensorKeyToEnable.equals("")) {
                                ((LogBuffer) items.get(capturedPosition)).getFunctions().add(sensorKeyToEnable);
                            }
                            break;
                        case "SENSOR_BAUD_RATES":
                            index = findBaudRateIndex(option);
                            ((LogBuffer) items.get(capturedPosition)).setSensorBaudIndex(index);
                            break;
                        case "PERIPHERALS_NAME":
                            // every time we add a new periph, we must remove the previous one and add the new one
                            Map<String, String> peripheralsSettings = buildPeripheralDefaults(option);
                            // "" for "Disabled" or for a label buildPeripheralDefaults doesn't
                            // know, which makes this tap a removal only.
                            String peripheralsTypeKeyToEnable = peripheralsSettings.get("peripherals_type");
                            for (String key : peripheralKeys) {
                                 if (!key.equals(peripheralsTypeKeyToEnable)) {
                                     if (((LogBuffer) items.get(capturedPosition)).getFunctions().contains(key)) {
                                         ((LogBuffer) items.get(capturedPosition)).getFunctions().remove(key);
                                         // MSP_DISPLAYPORT and HDZERO_VTX are kept as a pair, so
                                         // removing the first also removes the second.
                                         if (key.equals("MSP_DISPLAYPORT")) {
                                             ((LogBuffer) items.get(capturedPosition)).getFunctions().remove("HDZERO_VTX");
                                         }
                                         break;
                                     }
                                 }
                             }
                             // The add runs only when the chosen key is new and non-empty, so
                             // picking the peripheral the port already has leaves its baud
                             // untouched. The new key's default baud replaces the stored one: a
                             // 57600 default becomes index 7 and a 250000 default index 10, while
                             // the usual 115200 becomes index 8.
                             if (!((LogBuffer) items.get(capturedPosition)).getFunctions().contains(peripheralsTypeKeyToEnable) && !peripheralsTypeKeyToEnable.equals("")) {
                                 if (peripheralsTypeKeyToEnable.equals("MSP_DISPLAYPORT")) {
                                     ((LogBuffer) items.get(capturedPosition)).getFunctions().add("HDZERO_VTX");
                                 }
                                 ((LogBuffer) items.get(capturedPosition)).getFunctions().add(peripheralsTypeKeyToEnable);
                                 // auto select correct baud rate
                                 int correctBaudRateIndex = findBaudRateIndex(buildPeripheralDefaults(option).get("peripherals_baudrate"));
                                 ((LogBuffer) items.get(capturedPosition)).setPeripheralsBaudIndex(correctBaudRateIndex);
                             }
                             break;
                        case "PERIPHERALS_BAUD_RATES":
                            index = findBaudRateIndex(option);
                            ((LogBuffer) items.get(capturedPosition)).setPeripheralsBaudIndex(index);
                            break;
                    }

                    // The rebind runs getView, which repaints the labels and collapses this row's
                    // panels.
                    notifyDataSetChanged();

                    // Moves the filled style from the previous selection to the tapped button; the
                    // rebind does not rebuild the panel, so this is done by hand.
                    if (selectedView != null) {
                        selectedView.setBackgroundResource(R.drawable.green_button_background_message);
                    }
                    header.setBackgroundResource(R.drawable.green_filled_button_message);
                    selectedView = header;
                }
            });

            container.addView(header, lp);
        }
    }

    /**
     * Linear search over allBaudRates. A value that isn't found falls back to 0, "AUTO", instead
     * of failing; for example "38400" returns 6 and "300" returns 0.
     */
    public int findBaudRateIndex(String baudrate) {
        if (allBaudRates != null) {
            for (int i = 0; i < allBaudRates.length; i++) {
                if (baudrate.equals(allBaudRates[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Checks one key at a time in a fixed order and returns the label of the first one present, so
     * with both "ESC" and "GIMBAL" in the list the result is "ESC output/telemetry"; "Disabled"
     * means none was found.
     */
    public final String findPeripheralLabel(List serialConfigFunctionIdentifier) {
       if (serialConfigFunctionIdentifier.contains("BLACKBOX")) {
            return "Blackbox";
       }
       if (serialConfigFunctionIdentifier.contains("TBS_SMARTAUDIO")) {
            return "TBS SmartAudio";
       }
       if (serialConfigFunctionIdentifier.contains("IRC_TRAMP")) {
            return "IRC Tramp";
       }
       if (serialConfigFunctionIdentifier.contains("DORRELIA_DEVICE_CONTROL")) {
            return "DorreLia Device";
       }
       if (serialConfigFunctionIdentifier.contains("VTX_FFPV")) {
            return "FuriousFPV Vtx";
       }
       if (serialConfigFunctionIdentifier.contains("ESC")) {
            return "ESC output/telemetry";
       }
       if (serialConfigFunctionIdentifier.contains("FRSKY_OSD")) {
            return "FrSky OSD";
       }
       if (serialConfigFunctionIdentifier.contains("DJI_FPV")) {
            return "DJI FPV VTX";
       }
       if (serialConfigFunctionIdentifier.contains("SMARTPORT_MASTER")) {
            return "SmartPort Master";
       }
       if (serialConfigFunctionIdentifier.contains("IMU2")) {
            return "Secondary IMU";
       }
       // This check comes before HDZERO_VTX, so the pair that PERIPHERALS_NAME adds together shows
       // as "MSP Displayport", while HDZERO_VTX alone shows the VTX label.
       if (serialConfigFunctionIdentifier.contains("MSP_DISPLAYPORT")) {
            return "MSP Displayport";
       }
       if (serialConfigFunctionIdentifier.contains("HDZERO_VTX")) {
           if (serialConfigFunctionIdentifier.contains("MSP_DISPLAYPORT")) {
               return "MSP Displayport";
           }
           else {
               return "HDZero VTX";
           }
       }
       if (serialConfigFunctionIdentifier.contains("SBUS_OUTPUT")) {
            return "SBus Output";
       }
       if (serialConfigFunctionIdentifier.contains("GIMBAL")) {
           return "Serial Gimbal";
       }
       if (serialConfigFunctionIdentifier.contains("HEADTRACKER")) {
           return "Serial Headtracker";
       }
       return "Disabled";
    }

    /**
     * Maps a picker label to its function key and default baud string. Every entry starts with
     * type "" and baud "115200", and only two cases change the baud, so "Disabled" or any label
     * without a case returns an empty type, which callers treat as "remove only".
     */
    public final Map<String, String> buildPeripheralDefaults(String selection) {
        Map<String, String> peripheralsSettings = new HashMap();
        peripheralsSettings.put("peripherals_baudrate", "115200");
        peripheralsSettings.put("peripherals_type", "");
        switch(selection) {
            case "Blackbox":
                peripheralsSettings.put("peripherals_type", "BLACKBOX");
                break;
            case "TBS SmartAudio":
                peripheralsSettings.put("peripherals_type", "TBS_SMARTAUDIO");
                break;
            case "IRC Tramp":
                peripheralsSettings.put("peripherals_type", "IRC_TRAMP");
                break;
            case "DorreLia Device":
                peripheralsSettings.put("peripherals_type", "DORRELIA_DEVICE_CONTROL");
                break;
            case "FuriousFPV Vtx":
                peripheralsSettings.put("peripherals_type", "VTX_FFPV");
                break;
            case "ESC output/telemetry":
                peripheralsSettings.put("peripherals_type", "ESC");
                break;
            case "FrSky OSD":
                peripheralsSettings.put("peripherals_type", "FRSKY_OSD");
                // This default resolves to allBaudRates index 10.
                peripheralsSettings.put("peripherals_baudrate", "250000");
                break;
            case "DJI FPV VTX":
                peripheralsSettings.put("peripherals_type", "DJI_FPV");
                break;
            case "SmartPort Master":
                peripheralsSettings.put("peripherals_type", "SMARTPORT_MASTER");
                // This default resolves to allBaudRates index 7.
                peripheralsSettings.put("peripherals_baudrate", "57600");
                break;
            case "MSP Displayport":
                peripheralsSettings.put("peripherals_type", "MSP_DISPLAYPORT");
                break;
            case "HDZero VTX":
                peripheralsSettings.put("peripherals_type", "HDZERO_VTX");
                break;
            case "Secondary IMU":
                peripheralsSettings.put("peripherals_type", "IMU2");
                break;
            case "SBus Output":
                peripheralsSettings.put("peripherals_type", "SBUS_OUTPUT");
                peripheralsSettings.put("peripherals_baudrate", "115200");
                break;
            case "Serial Gimbal":
                peripheralsSettings.put("peripherals_type", "GIMBAL");
                break;
            case "Serial Headtracker":
                peripheralsSettings.put("peripherals_type", "HEADTRACKER");
                break;
        }
        return peripheralsSettings;
    }

    /**
     * GPS takes priority over the rangefinder and the rangefinder over optic flow when a port
     * holds several sensor keys.
     */
    public final String findSensorLabel(List serialConfigFunctionIdentifier) {
        if (serialConfigFunctionIdentifier.contains("GPS")) {
            return "GPS";
        }
        if (serialConfigFunctionIdentifier.contains("RANGEFINDER")) {
            return "Rangefinder";
        }
        if (serialConfigFunctionIdentifier.contains("OPFLOW")) {
            return "Optic flow";
        }
        return "Disabled";
    }

    /**
     * Returns "" for "Disabled" or any other unmatched label, which SENSOR_NAME reads as "clear,
     * don't add".
     */
    public final String findSensorKey(String selection) {
        switch(selection) {
            case "GPS":
                return "GPS";
            case "Rangefinder":
                return "RANGEFINDER";
            case "Optic flow":
                return "OPFLOW";
        }
        return "";
    }

    /**
     * Checked in a fixed order, the first key found wins; a list holding only TELEMETRY_MSP has no
     * matching key here, so it shows as "Disabled".
     */
    public final String findTelemetryLabel(List serialConfigFunctionIdentifier) {
        if (serialConfigFunctionIdentifier.contains("TELEMETRY_FRSKY")) {
            return "FrSky";
        }
        if (serialConfigFunctionIdentifier.contains("TELEMETRY_HOTT")) {
            return "HoTT";
        }
        if (serialConfigFunctionIdentifier.contains("TELEMETRY_SMARTPORT")) {
            return "SmartPort";
        }
        if (serialConfigFunctionIdentifier.contains("TELEMETRY_LTM")) {
            return "LTM";
        }
        if (serialConfigFunctionIdentifier.contains("TELEMETRY_MAVLINK")) {
            return "MAVLink";
        }
        if (serialConfigFunctionIdentifier.contains("TELEMETRY_IBUS")) {
            return "iBUS";
        }
        if (serialConfigFunctionIdentifier.contains("GSM_SMS")) {
            return "GSM SMS";
        }
        return "Disabled";
    }

    /**
     * Reverse of findTelemetryLabel for each label in telemetryNames other than "Disabled"; an
     * unmatched label returns "", so TELEMETRY_NAME only clears.
     */
    public final String findTelemetryKey(String selection) {
        switch(selection) {
            case "FrSky":
                return "TELEMETRY_FRSKY";
            case "HoTT":
                return "TELEMETRY_HOTT";
            case "SmartPort":
                return "TELEMETRY_SMARTPORT";
            case "LTM":
                return "TELEMETRY_LTM";
            case "MAVLink":
                return "TELEMETRY_MAVLINK";
            case "iBUS":
                return "TELEMETRY_IBUS";
            case "GSM SMS":
                return "GSM_SMS";
        }
        return "";
    }

}
