/*
 * Shows one row for each AdjustmentState in items, with an enable switch, a channel spinner, a
 * mode spinner, an option spinner, a second channel spinner and a range bar, and writes every
 * change back into that state object. The constructor builds three label sets: mode labels keyed
 * by mode id, four option labels, and channel names from "CH 5" upward, whose count is parsed from
 * MspProtocol.getSensorStatus(). refreshValues rebuilds only the channel names. getView binds each
 * row by detaching listeners, setting the widgets from the state and then attaching listeners tied
 * to that row's position. Range indices are shown as 900 plus 25 per step.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.config.VersionUtils;

import app.msp.MspProtocol;

import app.util.StringUtils;

import fc.config.AdjustmentState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.format.StyledSpinnerAdapter;

import view.INAVModesScaleView;
import view.rangebar.RangeBar;

public class ChannelSettingsAdapter extends BaseAdapter {

    public Context context;
    public List items;

    /**
     * Channel names from initAuxNames. The channel spinner and the second channel spinner both use
     * them, indexed by the stored channel number.
     */
    public String[] auxNames = null;
    /**
     * Mode labels in the iteration order of modeLabels' values, used as the mode spinner's
     * entries. A spinner index is turned back into a mode id by matching its label in modeLabels,
     * not by its position.
     */
    public String[] modeNames = null;
    /**
     * Maps mode id to label. initModeLabels fills it and derives modeNames from it, so the two
     * always come from the same build.
     */
    public Map modeLabels = null;
    public String[] optionNames = null;

    public ChannelSettingsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        initModeLabels();
        initOptionNames();
        initAuxNames();
    }

    /**
     * Registers a label for mode ids 0 to 59 with id 22 absent, plus id 60 when the FCV version is
     * at least 8.0.0, and then copies the labels into modeNames. Because modeNames follows the
     * map's value order, getView and the mode listener translate between id and spinner index
     * through the label text instead of assuming the two are equal.
     */
    public void initModeLabels() {
        // mode id -> label
        modeLabels = new HashMap();

        modeLabels.put(0, context.getString(2131886557));
        modeLabels.put(1, context.getString(2131886558));
        modeLabels.put(2, context.getString(2131886569));
        modeLabels.put(3, context.getString(2131886582));
        modeLabels.put(4, context.getString(2131886584));
        modeLabels.put(5, context.getString(2131886585));
        modeLabels.put(6, context.getString(2131886586));
        modeLabels.put(7, context.getString(2131886587));
        modeLabels.put(8, context.getString(2131886588));
        modeLabels.put(9, context.getString(2131887408));
        modeLabels.put(10, context.getString(2131887356));
        modeLabels.put(11, context.getString(2131887357));
        modeLabels.put(12, context.getString(2131887358));
        modeLabels.put(13, context.getString(2131887359));
        modeLabels.put(14, context.getString(2131887360));
        modeLabels.put(15, context.getString(2131887361));
        modeLabels.put(16, context.getString(2131887362));
        modeLabels.put(17, context.getString(2131887363));
        modeLabels.put(18, context.getString(2131887364));
        modeLabels.put(19, context.getString(2131887365));
        modeLabels.put(20, context.getString(2131887366));
        modeLabels.put(21, context.getString(2131887367));
        modeLabels.put(23, context.getString(2131887369));
        modeLabels.put(24, context.getString(2131887370));
        modeLabels.put(25, context.getString(2131887371));
        modeLabels.put(26, context.getString(2131887372));
        modeLabels.put(27, context.getString(2131887373));
        modeLabels.put(28, context.getString(2131887374));
        modeLabels.put(29, context.getString(2131887375));
        modeLabels.put(30, context.getString(2131887376));
        modeLabels.put(31, context.getString(2131887377));
        modeLabels.put(32, context.getString(2131887378));
        modeLabels.put(33, context.getString(2131887379));
        modeLabels.put(34, context.getString(2131887380));
        modeLabels.put(35, context.getString(2131887381));
        modeLabels.put(36, context.getString(2131887382));
        modeLabels.put(37, context.getString(2131887383));
        modeLabels.put(38, context.getString(2131887384));
        modeLabels.put(39, context.getString(2131887385));
        modeLabels.put(40, context.getString(2131887386));
        modeLabels.put(41, context.getString(2131887387));
        modeLabels.put(42, context.getString(2131887388));
        modeLabels.put(43, context.getString(2131887389));
        modeLabels.put(44, context.getString(2131887390));
        modeLabels.put(45, context.getString(2131887391));
        modeLabels.put(46, context.getString(2131887392));
        modeLabels.put(47, context.getString(2131887393));
        modeLabels.put(48, context.getString(2131887394));
        modeLabels.put(49, context.getString(2131887395));
        modeLabels.put(50, context.getString(2131887396));
        modeLabels.put(51, context.getString(2131887397));
        modeLabels.put(52, context.getString(2131887398));
        modeLabels.put(53, context.getString(2131887399));
        modeLabels.put(54, context.getString(2131887400));
        modeLabels.put(55, context.getString(2131887401));
        modeLabels.put(56, context.getString(2131887402));
        modeLabels.put(57, context.getString(2131887403));
        modeLabels.put(58, context.getString(2131887404));
        modeLabels.put(59, context.getString(2131887405));

        // Id 60 is added only for FCV 8.0.0 or later, which also makes modeNames one entry longer.
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
            modeLabels.put(60, context.getString(2131887406));
        }

        // The array is sized from the map after all the puts, so it has exactly one slot per
        // registered id.
        modeNames = new String[modeLabels.size()];
        int index = 0;
        for (Object label : modeLabels.values()) modeNames[index++] = (String) label;
    }

    public void initOptionNames() {
        optionNames = new String[]{context.getString(R.string.rules_option_1), context.getString(R.string.rules_option_2),
                context.getString(R.string.rules_option_3), context.getString(R.string.rules_option_4)};
    }

    /**
     * The sensor status is parsed as a channel count; a count of 4 yields the names CH 5 to CH 8.
     * A non-numeric value leaves an empty array, so both channel spinners show no entries.
     */
    public void initAuxNames() {
        String rcData = MspProtocol.getSensorStatus();
        if (StringUtils.isNumeric(rcData)) {
            int channels = Integer.parseInt(rcData);
            auxNames = new String[channels];
            for (int i = 0; i < channels; i++) {
                auxNames[i] = "CH " + (i + 5);
            }
        } else auxNames = new String[0];
    }

    /** Called on each RC reply (105): the channel count may have changed. */
    public void refreshValues() {
        initAuxNames();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // reuse views
        RowHolder holder;
        // With no recycled row, inflate one without a parent and keep its child views in a
        // RowHolder set as the tag, so reused rows skip the lookups.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.channel_settings_list_item, null);

            holder = new RowHolder();
            holder.enableSwitch = (Switch) view.findViewById(R.id.channel_settings_item_switch);
            holder.minLabel = (TextView) view.findViewById(R.id.channel_settings_min_label);
            holder.maxLabel = (TextView) view.findViewById(R.id.channel_settings_max_label);
            holder.rangeLayout = (LinearLayout) view.findViewById(R.id.channel_settings_layout);
            holder.auxSpinner = (Spinner) view.findViewById(R.id.channel_settings_aux_spinner);
            holder.modeSpinner = (Spinner) view.findViewById(R.id.channel_settings_mode_spinner);
            holder.optionSpinner = (Spinner) view.findViewById(R.id.channel_settings_option_spinner);
            holder.thirdSpinner = (Spinner) view.findViewById(R.id.channel_settings_third_spinner);
            holder.rangeBar = (RangeBar) view.findViewById(R.id.channel_settings_range_slider);
            holder.scaleView = (INAVModesScaleView) view.findViewById(R.id.channel_settings_graph);

            view.setTag(holder);
        } else holder = (RowHolder) view.getTag();

        // Adapters are rebuilt on every bind, so channel names replaced by refreshValues also
        // reach recycled rows.
        ArrayAdapter auxAdapter = new StyledSpinnerAdapter(context, auxNames, holder.auxSpinner);
        auxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.auxSpinner.setAdapter(auxAdapter);
        // Initial selections come from the state. The channel, option and second channel
        // selections are set again below once their listeners have been detached.
        holder.auxSpinner.setSelection(((AdjustmentState) items.get(position)).getAuxChannel());

        ArrayAdapter modeAdapter = new StyledSpinnerAdapter(context, modeNames, holder.modeSpinner);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.modeSpinner.setAdapter(modeAdapter);
        // Selects by raw mode id; the label search further down overrides this whenever a label
        // matches.
        holder.modeSpinner.setSelection(((AdjustmentState) items.get(position)).getModeId());

        ArrayAdapter optionAdapter = new StyledSpinnerAdapter(context, optionNames, holder.optionSpinner);
        optionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.optionSpinner.setAdapter(optionAdapter);
        holder.optionSpinner.setSelection(((AdjustmentState) items.get(position)).getOption());

        ArrayAdapter thirdAdapter = new StyledSpinnerAdapter(context, auxNames, holder.thirdSpinner);
        thirdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.thirdSpinner.setAdapter(thirdAdapter);
        holder.thirdSpinner.setSelection(((AdjustmentState) items.get(position)).getSecondaryChannel());

        // Final alias that lets the listeners below reach this row's widgets.
        final RowHolder row = holder;
        holder.auxSpinner.setOnItemSelectedListener(null); // must be removed before setSelection is called
        holder.auxSpinner.setSelection(((AdjustmentState) items.get(position)).getAuxChannel());
        holder.auxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((AdjustmentState) items.get(position)).setAuxChannel((int) l);
                // Takes the name at the selected id, used as the index into auxNames, and shows it
                // on the scale view.
                String auxName = auxNames[(int) l];
                row.scaleView.setCurrentAUX(auxName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.modeSpinner.setOnItemSelectedListener(null); // must be removed. Same as above

        // label of the current mode id
        String currentMode = (String) modeLabels.get(((AdjustmentState) items.get(position)).getModeId());
        // correspond mode to spinner position
        for (int i = 0; i < modeNames.length; i++) {
            // Matching compares label text. A mode id with no entry in modeLabels gives a null
            // label, so no index matches and the earlier selection stands.
            if (modeNames[i].equals(currentMode)) holder.modeSpinner.setSelection(i);
        }

        holder.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reverse lookup: scans every map entry for the label at the chosen index and
                // stores that entry's key as the mode id. If two ids shared a label, the last one
                // scanned would win.
                List<Map.Entry<Integer, String>> list = new ArrayList<Map.Entry<Integer, String>>(modeLabels.entrySet());

                String newMode = modeNames[i];

                for (Map.Entry<Integer, String> entry : list) {
                    if (entry.getValue().equals(newMode)) {
                        ((AdjustmentState) items.get(position)).setModeId((int) entry.getKey());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.optionSpinner.setOnItemSelectedListener(null);
        holder.optionSpinner.setSelection(((AdjustmentState) items.get(position)).getOption());
        holder.optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((AdjustmentState) items.get(position)).setOption((int) l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.thirdSpinner.setOnItemSelectedListener(null);
        holder.thirdSpinner.setSelection(((AdjustmentState) items.get(position)).getSecondaryChannel());
        holder.thirdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((AdjustmentState) items.get(position)).setSecondaryChannel((int) l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.enableSwitch.setOnCheckedChangeListener(null); // must be removed. Same as spinner above
        // A disabled state shows the default range 0 to 2, which is Min 900 and Max 950, instead
        // of its stored bounds.
        boolean isEnabled = ((AdjustmentState) items.get(position)).isEnabled();
        holder.enableSwitch.setChecked(isEnabled);
        int min = 0;
        int max = 2;
        if (isEnabled) {
            min = ((AdjustmentState) items.get(position)).getRangeStart();
            max = ((AdjustmentState) items.get(position)).getRangeEnd();
            holder.rangeLayout.setVisibility(View.VISIBLE);
        } else holder.rangeLayout.setVisibility(View.GONE);
        // Attached only after setChecked above, so restoring the stored state does not fire this
        // listener.
        holder.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    row.rangeLayout.setVisibility(View.VISIBLE);
                    // A range still at 0..0 gets the same 0..2 default that disabled rows display,
                    // and then the enabled flag is stored.
                    if (((AdjustmentState) items.get(position)).getRangeStart() == 0 && ((AdjustmentState) items.get(position)).getRangeEnd() == 0) {
                        ((AdjustmentState) items.get(position)).setRangeStart(0);
                        ((AdjustmentState) items.get(position)).setRangeEnd(2);
                    }
                } else {
                    row.rangeLayout.setVisibility(View.GONE);
                }

                ((AdjustmentState) items.get(position)).setEnabled(isChecked);
            }
        });

        // each range step is 25 us, starting at 900
        holder.minLabel.setText("Min: " + (900 + (min * 25)));
        // For example, index 4 is shown as 900 + 4 × 25 = 1000.
        holder.maxLabel.setText("Max: " + (900 + (max * 25)));

        final TextView minText = holder.minLabel;
        final TextView maxText = holder.maxLabel;
        holder.rangeBar.setOnRangeBarChangeListener(null); // must be removed. Same as spinner above
        // The thumbs are placed while no listener is attached, so positioning them does not write
        // back into the state.
        holder.rangeBar.setThumbIndices(min, max);
        holder.rangeBar.setOnRangeBarChangeListener(new RangeBar.RangeBarChangeListener() {
            @Override
            public void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
                ((AdjustmentState) items.get(position)).setRangeStart(leftPinIndex);
                ((AdjustmentState) items.get(position)).setRangeEnd(rightPinIndex);

                // Stores the pin indices as the range bounds and relabels; a left pin at 4 and a
                // right pin at 8 show Min 1000 and Max 1100.
                minText.setText("Min: " + (900 + (leftPinIndex * 25)));
                maxText.setText("Max: " + (900 + (rightPinIndex * 25)));
            }
        });

        // The bounds check stops a stored channel past the current channel count, for example
        // after refreshValues shrank auxNames, from throwing; the scale view is then left
        // unchanged.
        if (auxNames.length > ((AdjustmentState) items.get(position)).getAuxChannel()) {
            String auxName = auxNames[((AdjustmentState) items.get(position)).getAuxChannel()];
            holder.scaleView.setCurrentAUX(auxName);
        }

        return view;
    }

    /**
     * Child views of one row, kept as that row's tag.
     */
    public class RowHolder {
        public Switch enableSwitch;
        public TextView minLabel;
        public TextView maxLabel;
        public LinearLayout rangeLayout;
        public Spinner auxSpinner;
        public Spinner modeSpinner;
        public Spinner optionSpinner;
        public Spinner thirdSpinner;
        public RangeBar rangeBar;
        public INAVModesScaleView scaleView;
    }
}
