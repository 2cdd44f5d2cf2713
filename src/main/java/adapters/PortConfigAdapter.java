/*
 * Binds a list of serial port entries to rows where each port can have MSP and serial RX switched
 * on or off, a telemetry, sensor or peripheral function picked, and a baud rate set for each. The
 * constructor builds the option arrays once, gated on VersionUtils checks of the API version.
 * getView reads each item through LogBuffer accessors to fill a recycled row and wire its
 * listeners. Clicking a name or baud label calls toggleExpansion, which keeps one open option
 * panel across the whole list, and then addOptionViews, which fills that panel with choices. Those
 * choices edit the item and call notifyDataSetChanged, so every row redraws from the edited data,
 * with names and ids matched through the paired ...FromIds and ...IdFromName lookups.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import app.config.VersionUtils;
import app.msp.MspProtocol;
import fc.config.LogBuffer;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Every row shares these public fields. The option arrays are fixed at construction, while the
 * expanded... fields and selectedView carry UI state that outlives any single row binding.
 */
public class PortConfigAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list whose elements are cast to LogBuffer wherever they are read. A row's position is
     * its index here, so getCount and the last-row check in toggleExpansion both depend on its
     * size.
     */
    public List items;
    /**
     * May be null; it is used only to scroll the last row's options into view.
     */
    public ListView listView;
    /**
     * Leads every name array and is what each ...FromIds lookup returns when no id matches.
     * getView and the click handlers compare against it to decide active or inactive styling.
     */
    public String noneLabel;
    public String blackboxLabel;
    /**
     * Read once from MspProtocol.boardName, so a later change there is not seen by this adapter.
     * getView matches it against fixed target names to decide whether to show the separator.
     */
    public String boardTarget;
    public String dorreLiaLabel;
    /**
     * These arrays are filled by the build... methods in the constructor, so they reflect the API
     * version at the moment the adapter was created.
     */
    public String[] mspBaudRates;
    public String[] telemetryBaudRates;
    public String[] telemetryNames;
    public String[] telemetryIds;
    public String[] sensorNames;
    public String[] sensorIds;
    public String[] sensorBaudRates;
    public String[] peripheralNames;
    public String[] peripheralIds;
    /**
     * Unlike the other baud lists, this one is not gated on the API version; it always offers the
     * same ten entries, with "AUTO" first.
     */
    public String[] peripheralBaudRates = {"AUTO", "19200", "38400", "57600", "115200", "230400", "250000", "1500000", "2000000", "2470000"};
    /**
     * Each of these two strings is both the option text shown and the key that
     * peripheralIdFromName and peripheralNameFromIds match, so editing one edits both sides of the
     * mapping.
     */
    public String tbsSmartAudioName = "VTX (TBS SmartAudio)";
    public String ircTrampName = "VTX (IRC Tramp)";
    /**
     * Together these describe the single open panel across the list: its layout, the label that
     * opened it, and whether that label's function was active when it opened. toggleExpansion uses
     * the last of these to restore the label's background. The two views are null when nothing is
     * open.
     */
    public ExpandableLayout expandedLayout = null;
    public TextView expandedView = null;
    public boolean expandedInverted = false;
    /**
     * The option TextView currently drawn with label_button_ok. addOptionViews sets it when
     * building a panel and replaces it on each option click.
     */
    public TextView selectedView = null;

    /**
     * The three labels must be read before the builders run, because buildTelemetryNames,
     * buildSensorNames and buildPeripheralNames copy noneLabel, blackboxLabel and dorreLiaLabel
     * into their arrays. Building first would store nulls.
     */
    public PortConfigAdapter(Context context, List items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;

        noneLabel = context.getString(R.string.none);
        blackboxLabel = context.getString(R.string.blackbox);
        dorreLiaLabel = context.getString(R.string.camcontrol);

        boardTarget = MspProtocol.boardName;

        mspBaudRates = buildMspBaudRates();
        telemetryBaudRates = buildTelemetryBaudRates();
        telemetryNames = buildTelemetryNames();
        telemetryIds = buildTelemetryIds();
        sensorNames = buildSensorNames();
        sensorIds = buildSensorIds();
        sensorBaudRates = buildSensorBaudRates();
        peripheralNames = buildPeripheralNames();
        peripheralIds = buildPeripheralIds();
    }

    /**
     * Caches the views of one inflated list_ports row so that a recycled row skips findViewById.
     * It is kept as the row view's tag.
     */
    public class ViewHolder {
        public TextView titleView;
        public Switch mspSwitch;
        public TextView mspBaudView;
        public Switch rxSerialSwitch;
        public TextView telemetryBaudView;
        public TextView telemetryNameView;
        public TextView sensorBaudView;
        public TextView sensorNameView;
        public TextView peripheralBaudView;
        public TextView peripheralNameView;
        /**
         * The three name labels share one panel, and the four baud labels share the other. Within
         * a row, at most one name list and one baud list can be open at a time, and addOptionViews
         * refills the shared container on every click.
         */
        public ExpandableLayout nameOptionsLayout;
        public ExpandableLayout baudOptionsLayout;
        public LinearLayout nameContainer;
        public LinearLayout baudContainer;
        public HorizontalScrollView nameScrollView;
        public HorizontalScrollView baudScrollView;
        public TextView mspLabelView;
        public TextView rxSerialNameView;
        public TextView telemetryLabelView;
        public TextView sensorLabelView;
        public TextView peripheralLabelView;
        public LinearLayout mspRowLayout;
        public LinearLayout rxSerialRowLayout;
        public TextView rxSerialTitleView;
        public View separatorView;
    }

    /**
     * Holds seven rates, or nine when the API version is at least 1.31.0. Each string is compared
     * with MspProtocol.baudRates entries for highlighting and passed to
     * MspProtocol.indexOfBaudRate on click, so its spelling must match that table.
     */
    public final String[] buildMspBaudRates() {
        List list = new ArrayList();
        list.add("9600");
        list.add("19200");
        list.add("38400");
        list.add("57600");
        list.add("115200");
        list.add("230400");
        list.add("250000");

        if (VersionUtils.isVersionAtLeast("API", "1.31.0"))
        {
            list.add("500000");
            list.add("1000000");
        }

        // Copies the raw list into a String[]; every builder below ends the same way.
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * Returns six entries starting with "AUTO", or eight from API 1.47.0.
     */
    public final String[] buildTelemetryBaudRates() {
        List list = new ArrayList();
        list.add("AUTO");
        list.add("9600");
        list.add("19200");
        list.add("38400");
        list.add("57600");
        list.add("115200");

        if (VersionUtils.isVersionAtLeast("API", "1.47.0"))
        {
            list.add("230400");
            list.add("460800");
        }

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * noneLabel comes first, so picking it maps to an empty id and clears the telemetry choice. At
     * API 1.20.0 the result has six entries: the none label, four base protocols and the 1.18.0
     * addition.
     */
    public final String[] buildTelemetryNames() {
        List list = new ArrayList();
        list.add(noneLabel);
        list.add("FrSky");
        list.add("HoTT");
        list.add("SmartPort");

        // Below 1.15.0 the fifth entry is "MSP". telemetryIdFromName has no branch for it and
        // returns "", so choosing it only removes the current telemetry id.
        if (VersionUtils.isVersionAtLeast("API", "1.15.0"))
            list.add("LTM");
        else
            list.add("MSP");

        if (VersionUtils.isVersionAtLeast("API", "1.18.0"))
            list.add("MAVLink");

        if (VersionUtils.isVersionAtLeast("API", "1.32.0"))
            list.add("iBUS");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * Used only by the TELEMETRY_NAME click to find and drop the id already set. It has no none
     * entry, and "TELEMETRY_LTM" is listed at every version even though the names list swaps that
     * slot below 1.15.0.
     */
    public final String[] buildTelemetryIds() {
        List list = new ArrayList();
        list.add("TELEMETRY_FRSKY");
        list.add("TELEMETRY_HOTT");
        list.add("TELEMETRY_SMARTPORT");
        list.add("TELEMETRY_LTM");

        if (VersionUtils.isVersionAtLeast("API", "1.18.0"))
            list.add("TELEMETRY_MAVLINK");

        if (VersionUtils.isVersionAtLeast("API", "1.32.0"))
            list.add("TELEMETRY_IBUS");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * Returns the none label plus one sensor, or two from API 1.31.0.
     */
    public final String[] buildSensorNames() {
        List list = new ArrayList();
        list.add(noneLabel);
        list.add("GPS");

        if (VersionUtils.isVersionAtLeast("API", "1.31.0"))
            list.add("ESC");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * The ids the SENSOR_NAME click scans when replacing a sensor; one or two entries, depending
     * on version.
     */
    public final String[] buildSensorIds() {
        List list = new ArrayList();
        list.add("GPS");

        if (VersionUtils.isVersionAtLeast("API", "1.31.0"))
            list.add("ESC_SENSOR");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * Returns six entries starting with "AUTO", or seven from API 1.47.0.
     */
    public final String[] buildSensorBaudRates() {
        List list = new ArrayList();
        list.add("AUTO");
        list.add("9600");
        list.add("19200");
        list.add("38400");
        list.add("57600");
        list.add("115200");

        if (VersionUtils.isVersionAtLeast("API", "1.47.0"))
            list.add("230400");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * Each check is tested in source order, which sets the display order. At API 1.31.0 the result
     * has four entries, and tbsSmartAudioName comes before ircTrampName even though the latter has
     * the lower threshold.
     */
    public final String[] buildPeripheralNames() {
        List list = new ArrayList();
        list.add(noneLabel);
        list.add(blackboxLabel);

        if (VersionUtils.isVersionAtLeast("API", "1.31.0"))
            list.add(tbsSmartAudioName);

        if (VersionUtils.isVersionAtLeast("API", "1.27.0"))
            list.add(ircTrampName);

        if (VersionUtils.isVersionAtLeast("API", "1.36.0"))
            list.add(dorreLiaLabel);

        if (VersionUtils.isVersionAtLeast("API", "1.37.0"))
            list.add("Benewake LIDAR");

        if (VersionUtils.isVersionAtLeast("API", "1.43.0"))
            list.add("OSD(FrSky Protocol)");

        if (VersionUtils.isVersionAtLeast("API", "1.45.0"))
            list.add("VTX(MSP + Displayport)");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * The gates mirror buildPeripheralNames, so an id is offered for removal here at exactly the
     * versions its label can be picked.
     */
    public final String[] buildPeripheralIds() {
        List list = new ArrayList();
        list.add("BLACKBOX");

        if (VersionUtils.isVersionAtLeast("API", "1.31.0"))
            list.add("TBS_SMARTAUDIO");

        if (VersionUtils.isVersionAtLeast("API", "1.27.0"))
            list.add("IRC_TRAMP");

        if (VersionUtils.isVersionAtLeast("API", "1.36.0"))
            list.add("DORRELIA_DEVICE_CONTROL");

        if (VersionUtils.isVersionAtLeast("API", "1.37.0"))
            list.add("LIDAR_TF");

        if (VersionUtils.isVersionAtLeast("API", "1.43.0"))
            list.add("FRSKY_OSD");

        if (VersionUtils.isVersionAtLeast("API", "1.45.0"))
            list.add("VTX_MSP");

        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            array[i] = (String) list.get(i);

        return array;
    }

    /**
     * Handles three cases: nothing open, the open label clicked again, or a different label
     * clicked. switchChecked is stored as expandedInverted and later chooses the active or
     * inactive background to restore. The last two flags pick the left or right keypad drawables
     * over a plain colour. position matters only for the last-row scroll.
     */
    public final void toggleExpansion(final int position, TextView textView, ExpandableLayout expandableLayout, boolean switchChecked, boolean mspBaudView, boolean peripheralBaudView) {
        // Nothing is open, so highlight this label with #CCCCCC, open its panel and record it.
        if (this.expandedView == null) {
            textView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            expandableLayout.expand();
            this.expandedView = textView;
            this.expandedLayout = expandableLayout;
            this.expandedInverted = switchChecked;
        } else if (this.expandedView == textView) {
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
                // The active state restores the ok drawable or #FFFFFF and the inactive state the
                // track drawable or #F1F1F1, matching what getView draws for the same label.
                if (this.expandedInverted) {
                    if (mspBaudView)
                        textView.setBackgroundResource(R.drawable.switch_thumb_keypad_left_ok);
                    else if (peripheralBaudView)
                        textView.setBackgroundResource(R.drawable.switch_thumb_keypad_right_ok);
                    else
                        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    if (mspBaudView)
                        textView.setBackgroundResource(R.drawable.switch_track_keypad_left);
                    else if (peripheralBaudView)
                        textView.setBackgroundResource(R.drawable.switch_track_keypad_right);
                    else
                        textView.setBackgroundColor(Color.parseColor("#F1F1F1"));
                }
                // Clearing the state routes the next click into the first branch.
                this.expandedView = null;
                this.expandedLayout = null;
                this.expandedInverted = false;
            } else {
                expandableLayout.expand();
                textView.setBackgroundColor(Color.parseColor("#CCCCCC"));
                this.expandedView = textView;
                this.expandedLayout = expandableLayout;
                this.expandedInverted = switchChecked;
            }
        } else {
            // A different label was clicked. The previously open label gets its background back,
            // with the drawable chosen from the mspBaudView and peripheralBaudView flags passed in
            // this call.
            if (this.expandedInverted) {
                if (mspBaudView)
                    this.expandedView.setBackgroundResource(R.drawable.switch_thumb_keypad_left_ok);
                else if (peripheralBaudView)
                    this.expandedView.setBackgroundResource(R.drawable.switch_thumb_keypad_right_ok);
                else
                    this.expandedView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                if (mspBaudView)
                    this.expandedView.setBackgroundResource(R.drawable.switch_track_keypad_left);
                else if (peripheralBaudView)
                    this.expandedView.setBackgroundResource(R.drawable.switch_track_keypad_right);
                else
                    this.expandedView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            }

            // The old panel collapses before the new one expands. When both labels share one
            // ExpandableLayout, such as two name labels in the same row, the shared panel
            // therefore ends up expanded.
            this.expandedLayout.collapse();
            textView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            expandableLayout.expand();
            this.expandedView = textView;
            this.expandedLayout = expandableLayout;
            this.expandedInverted = switchChecked;
        }

        // Keep the options of the last row visible once expanded
        if (expandableLayout.isExpanded() && position == items.size() - 1) 
            if (this.listView != null)
                this.listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler created here belongs to the UI thread, because the outer
                        // Runnable was posted to listView. The scroll runs 200 ms later and
                        // targets items.size(), one past the last index.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Re-checked because the public field may have been cleared during
                                // the delay.
                                if (listView != null)
                                    listView.smoothScrollToPosition(items.size());
                            }
                        }, 200);
                    }
                });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items is reordered or resized.
        return position;
    }
    
    /**
     * Each bind sets every background, text and listener from the item at position, so a recycled
     * row keeps nothing from the position it showed before. Listeners re-read the item when they
     * fire instead of trusting values captured at bind time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_ports, null);

            holder = new ViewHolder();
            
            holder.titleView = convertView.findViewById(R.id.title_list_ports);
            holder.mspSwitch = convertView.findViewById(R.id.switch_msp);
            holder.mspBaudView = convertView.findViewById(R.id.baud_msp);
            holder.rxSerialSwitch = convertView.findViewById(R.id.switch_rx_serial);
            holder.telemetryBaudView = convertView.findViewById(R.id.telemetry);
            holder.telemetryNameView = convertView.findViewById(R.id.telemetry_name);
            holder.sensorBaudView = convertView.findViewById(R.id.sensor);
            holder.sensorNameView = convertView.findViewById(R.id.sensor_name);
            holder.peripheralBaudView = convertView.findViewById(R.id.peripheral);
            holder.peripheralNameView = convertView.findViewById(R.id.peripheral_name);
            holder.nameOptionsLayout = convertView.findViewById(R.id.expand_name);
            holder.baudOptionsLayout = convertView.findViewById(R.id.expand);
            holder.nameContainer = convertView.findViewById(R.id.container_name);
            holder.baudContainer = convertView.findViewById(R.id.container);
            holder.nameScrollView = convertView.findViewById(R.id.scroll_name);
            holder.baudScrollView = convertView.findViewById(R.id.scroll);
            holder.mspLabelView = convertView.findViewById(R.id.label_msp);
            holder.rxSerialNameView = convertView.findViewById(R.id.title_rx_serial);
            holder.telemetryLabelView = convertView.findViewById(R.id.label_telemetry);
            holder.sensorLabelView = convertView.findViewById(R.id.label_sensor);
            holder.peripheralLabelView = convertView.findViewById(R.id.label_peripheral);
            holder.mspRowLayout = convertView.findViewById(R.id.row_msp);
            holder.rxSerialRowLayout = convertView.findViewById(R.id.row_rx_serial);
            holder.rxSerialTitleView = convertView.findViewById(R.id.title);
            holder.separatorView = convertView.findViewById(R.id.separator);
            
            // The holder is stored here so the else branch can fetch it when this view is
            // recycled.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Collapsing both panels on every bind keeps a recycled row from showing options opened
        // for another position. It also closes an open panel after notifyDataSetChanged, while the
        // adapter's expanded... fields stay set.
        holder.nameOptionsLayout.collapse();
        holder.baudOptionsLayout.collapse();

        // MspProtocol.uartPortNames is looked up by c(). Concatenating with "" turns a missing
        // entry into the text "null" rather than throwing, and the result is compared with UART
        // names further down.
        String title = "" + MspProtocol.uartPortNames.get(((LogBuffer) items.get(position)).c());

        // The old listener must be removed before setChecked. Otherwise setting the switch for
        // this position would fire the listener left from the position this recycled row last
        // showed, editing that other item and calling notifyDataSetChanged.
        holder.mspSwitch.setOnCheckedChangeListener(null);

        // The switch and the white or #F1F1F1 styling both follow whether "MSP" is in the list
        // from a(). The baud label gets the left keypad ok or track drawable instead of a colour.
        if (((LogBuffer) items.get(position)).a().contains("MSP")) 
        {
            holder.mspSwitch.setChecked(true);
            holder.mspLabelView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mspRowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mspBaudView.setBackgroundResource(R.drawable.switch_thumb_keypad_left_ok);
        }
        else
        {
            holder.mspSwitch.setChecked(false);
            holder.mspLabelView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.mspRowLayout.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.mspBaudView.setBackgroundResource(R.drawable.switch_track_keypad_left);
        }

        // Add and remove are guarded by contains, so "MSP" never appears twice.
        // notifyDataSetChanged then redraws the row's colours for the new state.
        holder.mspSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!((LogBuffer) items.get(position)).a().contains("MSP"))
                        ((LogBuffer) items.get(position)).a().add("MSP");
                } else {
                    if (((LogBuffer) items.get(position)).a().contains("MSP"))
                        ((LogBuffer) items.get(position)).a().remove("MSP");
                }

                notifyDataSetChanged();
            }
        });

        // A final copy of the holder so the anonymous listeners below can reach this row's views.
        final ViewHolder capturedHolder = holder;

        // d() indexes MspProtocol.baudRates; an index outside that array throws when the row
        // binds.
        final String mspBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).d()];

        holder.mspBaudView.setText(mspBaudRate);

        // On click the baud strip scrolls back to its start and the current rate is read again.
        // The label counts as active when "MSP" is in the list, and mspBaudView=true selects the
        // left keypad drawables.
        holder.mspBaudView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.baudScrollView.scrollTo(0, 0);

                String selectedBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).d()];

                toggleExpansion(position, capturedHolder.mspBaudView, capturedHolder.baudOptionsLayout, ((LogBuffer) items.get(position)).a().contains("MSP"), true, false);

                // This key must equal the matching case in addOptionViews exactly.
                addOptionViews(capturedHolder.mspSwitch, "MPS_BAUD_RATES", position, capturedHolder.baudContainer, mspBaudRates, selectedBaudRate);
            }
        });

        // Port 20 and some board specific UART/MSP/baud combinations show the separator
        if (((LogBuffer) items.get(position)).c() == 20 ||
           ((boardTarget.equals("SPEEDYBEEF405V3") || boardTarget.equals("SPEEDYBEEF405V4") || boardTarget.equals("SPEEDYBEEF405MINI") || boardTarget.equals("SPEEDYBEEBEE35")) && title.equals("UART4") && ((LogBuffer) items.get(position)).a().contains("MSP") && mspBaudRate.equals("115200")) ||
           ((boardTarget.equals("SPEEDYBEEF7MINI") || boardTarget.equals("SPEEDYBEEF7MINIV2") || boardTarget.equals("SPEEDYBEEF405WING")) && title.equals("UART6") && ((LogBuffer) items.get(position)).a().contains("MSP") && mspBaudRate.equals("115200")) ||
           (boardTarget.equals("SPEEDYBEEF7") && title.equals("UART3") && ((LogBuffer) items.get(position)).a().contains("MSP") && mspBaudRate.equals("19200")) ||
           (boardTarget.equals("SPEEDYBEEF4") && title.equals("UART5") && ((LogBuffer) items.get(position)).a().contains("MSP") && mspBaudRate.equals("19200"))) {
            // Port id 20 shows only its UART name, while the board combinations append the
            // smart_port_enabled string. For example, on a board in the first group, a "UART4" row
            // with MSP at 115200 gets the separator and suffix; the same row at 57600 gets
            // neither.
            holder.separatorView.setVisibility(View.VISIBLE);

            if (((LogBuffer) items.get(position)).c() == 20)
                holder.titleView.setText(title);
            else
                holder.titleView.setText(title +" - "+ context.getString(R.string.smart_port_enabled));
        }
        else
        {
            holder.separatorView.setVisibility(View.GONE);
            holder.titleView.setText(title);
        }

        // The same detach-before-setChecked step as for the MSP switch.
        holder.rxSerialSwitch.setOnCheckedChangeListener(null);

        if (((LogBuffer) items.get(position)).a().contains("RX_SERIAL")) 
        {
            holder.rxSerialSwitch.setChecked(true);
            holder.rxSerialNameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rxSerialTitleView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rxSerialRowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else
        {
            holder.rxSerialSwitch.setChecked(false);
            holder.rxSerialNameView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.rxSerialTitleView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.rxSerialRowLayout.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }

        // Mirrors the MSP listener for "RX_SERIAL": the id is added or removed without duplicates
        // and the list redraws.
        holder.rxSerialSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!((LogBuffer) items.get(position)).a().contains("RX_SERIAL"))
                        ((LogBuffer) items.get(position)).a().add("RX_SERIAL");
                } else {
                    if (((LogBuffer) items.get(position)).a().contains("RX_SERIAL"))
                        ((LogBuffer) items.get(position)).a().remove("RX_SERIAL");
                }

                notifyDataSetChanged();
            }
        });

        // Any telemetry id found makes the label, name and baud views active; with none found, all
        // three turn #F1F1F1.
        final String telemetryName = telemetryNameFromIds(((LogBuffer) items.get(position)).a());

        if (!telemetryName.equals(noneLabel))
        {
            holder.telemetryLabelView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.telemetryNameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.telemetryBaudView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else
        {
            holder.telemetryLabelView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.telemetryNameView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.telemetryBaudView.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }

        holder.telemetryNameView.setText(telemetryName);

        // The label counts as active when the lookup is not the none label. Both flags are false,
        // so toggleExpansion restores a plain colour.
        holder.telemetryNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.nameScrollView.scrollTo(0, 0);

                String selectedName = telemetryNameFromIds(((LogBuffer) items.get(position)).a());
                
                toggleExpansion(position, capturedHolder.telemetryNameView, capturedHolder.nameOptionsLayout, !selectedName.equals(noneLabel), false, false);

                addOptionViews(capturedHolder.mspSwitch, "TELEMETRY_NAME", position, capturedHolder.nameContainer, telemetryNames, selectedName);
            }
        });

        // f() indexes the same MspProtocol.baudRates table as the MSP rate.
        final String telemetryBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).f()];

        holder.telemetryBaudView.setText(telemetryBaudRate);

        holder.telemetryBaudView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.nameScrollView.scrollTo(0, 0);

                String selectedName = telemetryNameFromIds(((LogBuffer) items.get(position)).a());
                String selectedBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).f()];

                toggleExpansion(position, capturedHolder.telemetryBaudView, capturedHolder.baudOptionsLayout, !selectedName.equals(noneLabel), false, false);

                addOptionViews(capturedHolder.mspSwitch, "TELEMETRY_BAUD_RATES", position, capturedHolder.baudContainer, telemetryBaudRates, selectedBaudRate);
            }
        });

        // Same active and inactive rule as telemetry, applied to the sensor views.
        final String sensorName = sensorNameFromIds(((LogBuffer) items.get(position)).a());

        if (!sensorName.equals(noneLabel))
        {
            holder.sensorLabelView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.sensorNameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.sensorBaudView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else
        {
            holder.sensorLabelView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.sensorNameView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.sensorBaudView.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }

        holder.sensorNameView.setText(sensorName);

        holder.sensorNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.nameScrollView.scrollTo(0, 0);

                String selectedName = sensorNameFromIds(((LogBuffer) items.get(position)).a());
                
                toggleExpansion(position, capturedHolder.sensorNameView, capturedHolder.nameOptionsLayout, !selectedName.equals(noneLabel), false, false);

                addOptionViews(capturedHolder.mspSwitch, "SENSOR_NAME", position, capturedHolder.nameContainer, sensorNames, selectedName);
            }
        });

        // b() indexes MspProtocol.baudRates for the sensor rate.
        final String sensorBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).b()];

        holder.sensorBaudView.setText(sensorBaudRate);

        holder.sensorBaudView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.nameScrollView.scrollTo(0, 0);

                String selectedName = sensorNameFromIds(((LogBuffer) items.get(position)).a());
                String selectedBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).b()];

                toggleExpansion(position, capturedHolder.sensorBaudView, capturedHolder.baudOptionsLayout, !selectedName.equals(noneLabel), false, false);

                addOptionViews(capturedHolder.mspSwitch, "SENSOR_BAUD_RATES", position, capturedHolder.baudContainer, sensorBaudRates, selectedBaudRate);
            }
        });

        // The peripheral baud label uses the right keypad drawables rather than a colour, matching
        // the peripheralBaudView=true flag passed below.
        final String peripheralName = peripheralNameFromIds(((LogBuffer) items.get(position)).a());

        if (!peripheralName.equals(noneLabel))
        {
            holder.peripheralLabelView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.peripheralNameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.peripheralBaudView.setBackgroundResource(R.drawable.switch_thumb_keypad_right_ok);
        }
        else
        {
            holder.peripheralLabelView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.peripheralNameView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.peripheralBaudView.setBackgroundResource(R.drawable.switch_track_keypad_right);
        }

        holder.peripheralNameView.setText(peripheralName);

        holder.peripheralNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.nameScrollView.scrollTo(0, 0);

                String selectedName = peripheralNameFromIds(((LogBuffer) items.get(position)).a());
                
                toggleExpansion(position, capturedHolder.peripheralNameView, capturedHolder.nameOptionsLayout, !selectedName.equals(noneLabel), false, false);

                addOptionViews(capturedHolder.mspSwitch, "PERIPHERALS_NAME", position, capturedHolder.nameContainer, peripheralNames, selectedName);
            }
        });

        // e() indexes MspProtocol.baudRates for the peripheral rate.
        final String peripheralBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).e()];

        holder.peripheralBaudView.setText(peripheralBaudRate);

        holder.peripheralBaudView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedHolder.nameScrollView.scrollTo(0, 0);

                String selectedName = peripheralNameFromIds(((LogBuffer) items.get(position)).a());
                String selectedBaudRate = MspProtocol.baudRates[((LogBuffer) items.get(position)).e()];

                // Passing true for peripheralBaudView makes toggleExpansion restore the right
                // keypad drawables.
                toggleExpansion(position, capturedHolder.peripheralBaudView, capturedHolder.baudOptionsLayout, !selectedName.equals(noneLabel), false, true);

                addOptionViews(capturedHolder.mspSwitch, "PERIPHERALS_BAUD_RATES", position, capturedHolder.baudContainer, peripheralBaudRates, selectedBaudRate);
            }
        });

        return convertView;
    }
    
    /**
     * Builds one clickable TextView per option in the shared container. Each click edits the item
     * at position according to key, redraws the list, then moves the highlight to the clicked
     * option. mspSwitch is needed only by the peripheral case, which can flip MSP on or off.
     */
    public final void addOptionViews(final Switch mspSwitch, final String key, final int position, final LinearLayout container, final String[] options, final String selectedOption)
    {
        // The container is shared by several labels, so the previous label's options are cleared
        // first.
        container.removeAllViews();

        for (int i = 0; i < options.length; i++) {
            final String option = options[i];
            final TextView optionView = new TextView(context);
            optionView.setText(option);

            // The text size comes from a dimension resource in pixels; padding and margins below
            // are raw pixels, not dp.
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.titles_font_size));
            optionView.setTextColor(Color.parseColor("#000000"));
            optionView.setPadding(30, 0, 30, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the first option gets a left margin, so each option is followed by a 20 px gap
            // and the strip starts with one.
            if (i == 0)
                params.setMargins(20, 0, 20, 0);
            else
                params.setMargins(0, 0, 20, 0);

            optionView.setGravity(Gravity.CENTER);

            // Matching is by exact string. If nothing matches, no option is highlighted and
            // selectedView keeps whatever view it held before.
            if (option.equals(selectedOption)) {
                optionView.setBackgroundResource(R.drawable.label_button_ok);
                selectedView = optionView;
            } else {
                optionView.setBackgroundResource(R.drawable.label_button_off);
            }

            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unknown key changes nothing but still triggers the redraw and highlight
                    // below.
                    switch (key) {
                        // Example: with "GPS" set, picking "ESC" maps to "ESC_SENSOR". The loop
                        // finds "GPS" and removes it, and then "ESC_SENSOR" is added.
                        case "SENSOR_NAME": {
                            String sensorID = sensorIdFromName(option);

                            for (String id : sensorIds) {
                                if (!id.equals(sensorID) && ((LogBuffer) items.get(position)).a().contains(id)) {
                                    ((LogBuffer) items.get(position)).a().remove(id);
                                    break;
                                }
                            }

                            // The none label maps to "", so picking it only removes the current
                            // sensor.
                            if (!((LogBuffer) items.get(position)).a().contains(sensorID) && !sensorID.equals("")) {
                                ((LogBuffer) items.get(position)).a().add(sensorID);
                            }
                        }
                        break;
                        case "SENSOR_BAUD_RATES": {
                            // The rate's index in MspProtocol's table is passed to i(); the
                            // peripheral, telemetry and MSP cases use l(), m() and k().
                            int index = MspProtocol.indexOfBaudRate(option);
                            ((LogBuffer) items.get(position)).i(index);
                        }
                        break;
                        // The replacement works like the sensor case: only the first other
                        // peripheral id found is removed, and then the new id is added.
                        case "PERIPHERALS_NAME": {
                            String peripheralID = peripheralIdFromName(option);

                            for (String id : peripheralIds) {
                                if (!id.equals(peripheralID) && ((LogBuffer) items.get(position)).a().contains(id)) {
                                    ((LogBuffer) items.get(position)).a().remove(id);
                                    break;
                                }
                            }

                            if (!((LogBuffer) items.get(position)).a().contains(peripheralID) && !peripheralID.equals("")) {
                                ((LogBuffer) items.get(position)).a().add(peripheralID);

                                // Picking VTX_MSP forces MSP on. setChecked fires the listener set
                                // in getView, which also adds "MSP" and redraws; the contains
                                // check keeps a single entry.
                                if (peripheralID.equals("VTX_MSP")) {
                                    if (!mspSwitch.isChecked()) {
                                        mspSwitch.setChecked(true);

                                        if (!((LogBuffer) items.get(position)).a().contains("MSP"))
                                            ((LogBuffer) items.get(position)).a().add("MSP");
                                    }
                                } else {
                                    // Any other newly added peripheral turns MSP off through the
                                    // same listener path.
                                    if (mspSwitch.isChecked()) {
                                        mspSwitch.setChecked(false);

                                        if (((LogBuffer) items.get(position)).a().contains("MSP"))
                                            ((LogBuffer) items.get(position)).a().remove("MSP");
                                    }
                                }
                            } else if (!peripheralID.equals("VTX_MSP")) {
                                // This runs when the id was already present or is empty. For
                                // example, picking the none label while MSP is on removes the
                                // peripheral and also turns MSP off.
                                if (mspSwitch.isChecked()) {
                                    mspSwitch.setChecked(false);

                                    if (((LogBuffer) items.get(position)).a().contains("MSP"))
                                        ((LogBuffer) items.get(position)).a().remove("MSP");
                                }
                            }
                        }
                        break;
                        case "PERIPHERALS_BAUD_RATES": {
                            int index = MspProtocol.indexOfBaudRate(option);
                            ((LogBuffer) items.get(position)).l(index);
                        }
                        break;
                        // Only the first other telemetry id found is removed before the new one is
                        // added.
                        case "TELEMETRY_NAME": {
                            String telemetryID = telemetryIdFromName(option);

                            for (String id : telemetryIds) {
                                if (!id.equals(telemetryID) && ((LogBuffer) items.get(position)).a().contains(id)) {
                                    ((LogBuffer) items.get(position)).a().remove(id);

                                    // Dropping "TELEMETRY_LTM" also drops "TELEMETRY_MSP" from the
                                    // same list.
                                    if (id.equals("TELEMETRY_LTM"))
                                        ((LogBuffer) items.get(position)).a().remove("TELEMETRY_MSP");

                                    break;
                                }
                            }

                            if (!((LogBuffer) items.get(position)).a().contains(telemetryID) && !telemetryID.equals("")) {
                                ((LogBuffer) items.get(position)).a().add(telemetryID);
                            }
                        }
                        break;
                        case "TELEMETRY_BAUD_RATES": {
                            int index = MspProtocol.indexOfBaudRate(option);
                            ((LogBuffer) items.get(position)).m(index);
                        }
                        break;
                        case "MPS_BAUD_RATES": {
                            int index = MspProtocol.indexOfBaudRate(option);
                            ((LogBuffer) items.get(position)).k(index);
                        }
                        break;
                    }

                    // notifyDataSetChanged rebinds rows from the edited items, and the next lines
                    // move the highlight within the open panel.
                    notifyDataSetChanged();

                    // The previously highlighted option is reset, which may be a view from an
                    // earlier panel build.
                    if (selectedView != null)
                        selectedView.setBackgroundResource(R.drawable.label_button_off);

                    optionView.setBackgroundResource(R.drawable.label_button_ok);

                    selectedView = optionView;
                }
            });

            container.addView(optionView, params);
        }
    }

    /**
     * The first match in this fixed order wins, so a list holding both "BLACKBOX" and "VTX_MSP"
     * shows blackboxLabel. No match returns noneLabel.
     */
    public final String peripheralNameFromIds(List ids) {
        String name = noneLabel;

        if (ids.contains("BLACKBOX")) {
            name = blackboxLabel;
        } else if (ids.contains("TBS_SMARTAUDIO")) {
            name = tbsSmartAudioName;
        } else if (ids.contains("IRC_TRAMP")) {
            name = ircTrampName;
        } else if (ids.contains("DORRELIA_DEVICE_CONTROL")) {
            name = dorreLiaLabel;
        } else if (ids.contains("LIDAR_TF")) {
            name = "Benewake LIDAR";
        } else if (ids.contains("FRSKY_OSD")) {
            name = "OSD(FrSky Protocol)";
        } else if (ids.contains("VTX_MSP")) {
            name = "VTX(MSP + Displayport)";
        }

        return name;
    }

    /**
     * The reverse lookup: any name not listed, noneLabel included, returns "", which callers treat
     * as choosing no peripheral.
     */
    public final String peripheralIdFromName(String name) {
        String id = "";

        if (name.equals(blackboxLabel)) {
            id = "BLACKBOX";
        } else if (name.equals(tbsSmartAudioName)) {
            id = "TBS_SMARTAUDIO";
        } else if (name.equals(ircTrampName)) {
            id = "IRC_TRAMP";
        } else if (name.equals(dorreLiaLabel)) {
            id = "DORRELIA_DEVICE_CONTROL";
        } else if (name.equals("Benewake LIDAR")) {
            id = "LIDAR_TF";
        } else if (name.equals("OSD(FrSky Protocol)")) {
            id = "FRSKY_OSD";
        } else if (name.equals("VTX(MSP + Displayport)")) {
            id = "VTX_MSP";
        }

        return id;
    }

    /**
     * "GPS" is checked before "ESC_SENSOR"; when neither is present the result is noneLabel.
     */
    public final String sensorNameFromIds(List ids) {
        String name = noneLabel;

        if (ids.contains("GPS")) {
            name = "GPS";
        } else if (ids.contains("ESC_SENSOR")) {
            name = "ESC";
        }

        return name;
    }

    /**
     * Returns "" for noneLabel or any unknown name, so a SENSOR_NAME click adds nothing.
     */
    public final String sensorIdFromName(String name) {
        String id = "";

        if (name.equals("GPS")) {
            id = "GPS";
        } else if (name.equals("ESC")) {
            id = "ESC_SENSOR";
        }

        return id;
    }

    /**
     * Checked in list order with the first match winning; "TELEMETRY_MSP" has no branch, so a list
     * holding only that id shows noneLabel.
     */
    public final String telemetryNameFromIds(List ids) {
        String name = noneLabel;

        if (ids.contains("TELEMETRY_FRSKY")) {
            name = "FrSky";
        } else if (ids.contains("TELEMETRY_HOTT")) {
            name = "HoTT";
        } else if (ids.contains("TELEMETRY_SMARTPORT")) {
            name = "SmartPort";
        } else if (ids.contains("TELEMETRY_LTM")) {
            name = "LTM";
        } else if (ids.contains("TELEMETRY_MAVLINK")) {
            name = "MAVLink";
        } else if (ids.contains("TELEMETRY_IBUS")) {
            name = "iBUS";
        }

        return name;
    }

    /**
     * Returns "" for noneLabel and for the "MSP" entry offered below API 1.15.0, so either choice
     * only clears telemetry.
     */
    public final String telemetryIdFromName(String name) {
        String id = "";

        if (name.equals("FrSky")) {
            id = "TELEMETRY_FRSKY";
        } else if (name.equals("HoTT")) {
            id = "TELEMETRY_HOTT";
        } else if (name.equals("SmartPort")) {
            id = "TELEMETRY_SMARTPORT";
        } else if (name.equals("LTM")) {
            id = "TELEMETRY_LTM";
        } else if (name.equals("MAVLink")) {
            id = "TELEMETRY_MAVLINK";
        } else if (name.equals("iBUS")) {
            id = "TELEMETRY_IBUS";
        }

        return id;
    }
}
