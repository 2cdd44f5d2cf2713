/*
 * Binds AdjustmentState items to editable rows. Each row has an enable switch, a range bar counted
 * in 25-wide steps from 900, and spinners for aux, option, interval and channel. The constructor
 * builds the string arrays the spinners draw from: option labels chosen by the "API" version
 * checked through VersionUtils, four interval labels, and AUX names counted from
 * MspProtocol.getSensorStatus. getView recycles a row and rebinds every control from the item. It
 * then attaches listeners that write each change back into the item at that position, clearing old
 * listeners first so a recycled row's previous bindings cannot write into the wrong item.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.config.VersionUtils;
import app.msp.MspProtocol;
import app.util.StringUtils;
import fc.config.AdjustmentState;
import text.format.StyledSpinnerAdapter;

import java.util.List;

import view.ModesScaleView;
import view.rangebar.RangeBar;

public class SettingsAdapter extends BaseAdapter {
    /**
     * Label arrays for the spinners, null until the constructor's load calls fill them; the aux
     * and channel spinners both use auxNames.
     */
    public String[] auxNames = null;
    public String[] options = null;
    public String[] intervals = null;
    public Context context;
    /**
     * Raw list; every element is cast to AdjustmentState in getView and in each listener.
     */
    public List items;

    public SettingsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

        // All three arrays must exist before the first getView, because every bind hands them to
        // new spinner adapters.
        loadOptions();
        loadIntervals();
        loadAuxNames();
    }

    /**
     * Picks the option labels for the highest API threshold met, testing from newest down so the
     * first match wins. All five lists share the same first twenty entries, then differ in their
     * tails. The lists hold 24 entries below 1.37.0, 25 from 1.37.0, 26 from 1.39.0, 29 from
     * 1.40.0 and 31 from 1.41.0. An item's option index selects from whichever list was loaded.
     */
    public void loadOptions() {
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            options = new String[]{
                    context.getString(2131886557),
                    context.getString(2131886558),
                    context.getString(2131886569),
                    context.getString(2131886582),
                    context.getString(2131886584),
                    context.getString(2131886585),
                    context.getString(2131886586),
                    context.getString(2131886587),
                    context.getString(2131886588),
                    context.getString(2131886589),
                    context.getString(2131886559),
                    context.getString(2131886560),
                    context.getString(2131886561),
                    context.getString(2131886562),
                    context.getString(2131886563),
                    context.getString(2131886564),
                    context.getString(2131886565),
                    context.getString(2131886566),
                    context.getString(2131886567),
                    context.getString(2131886568),
                    context.getString(2131886570),
                    context.getString(2131886571),
                    context.getString(2131886573),
                    context.getString(2131886575),
                    context.getString(2131886576),
                    context.getString(2131886577),
                    context.getString(2131886578),
                    context.getString(2131886579),
                    context.getString(2131886580),
                    context.getString(2131886581),
                    context.getString(2131886583)
            };
        } else if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
            options = new String[]{
                    context.getString(2131886557),
                    context.getString(2131886558),
                    context.getString(2131886569),
                    context.getString(2131886582),
                    context.getString(2131886584),
                    context.getString(2131886585),
                    context.getString(2131886586),
                    context.getString(2131886587),
                    context.getString(2131886588),
                    context.getString(2131886589),
                    context.getString(2131886559),
                    context.getString(2131886560),
                    context.getString(2131886561),
                    context.getString(2131886562),
                    context.getString(2131886563),
                    context.getString(2131886564),
                    context.getString(2131886565),
                    context.getString(2131886566),
                    context.getString(2131886567),
                    context.getString(2131886568),
                    context.getString(2131886570),
                    context.getString(2131886571),
                    context.getString(2131886573),
                    context.getString(2131886575),
                    context.getString(2131886576),
                    context.getString(2131886577),
                    context.getString(2131886578),
                    context.getString(2131886579),
                    context.getString(2131886580)
            };
        } else if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
            options = new String[]{
                    context.getString(2131886557),
                    context.getString(2131886558),
                    context.getString(2131886569),
                    context.getString(2131886582),
                    context.getString(2131886584),
                    context.getString(2131886585),
                    context.getString(2131886586),
                    context.getString(2131886587),
                    context.getString(2131886588),
                    context.getString(2131886589),
                    context.getString(2131886559),
                    context.getString(2131886560),
                    context.getString(2131886561),
                    context.getString(2131886562),
                    context.getString(2131886563),
                    context.getString(2131886564),
                    context.getString(2131886565),
                    context.getString(2131886566),
                    context.getString(2131886567),
                    context.getString(2131886568),
                    context.getString(2131886570),
                    context.getString(2131886571),
                    context.getString(2131886572),
                    context.getString(2131886574),
                    context.getString(2131886576),
                    context.getString(2131886577)
            };
        } else if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            options = new String[]{
                    context.getString(2131886557),
                    context.getString(2131886558),
                    context.getString(2131886569),
                    context.getString(2131886582),
                    context.getString(2131886584),
                    context.getString(2131886585),
                    context.getString(2131886586),
                    context.getString(2131886587),
                    context.getString(2131886588),
                    context.getString(2131886589),
                    context.getString(2131886559),
                    context.getString(2131886560),
                    context.getString(2131886561),
                    context.getString(2131886562),
                    context.getString(2131886563),
                    context.getString(2131886564),
                    context.getString(2131886565),
                    context.getString(2131886566),
                    context.getString(2131886567),
                    context.getString(2131886568),
                    context.getString(2131886570),
                    context.getString(2131886571),
                    context.getString(2131886572),
                    context.getString(2131886574),
                    context.getString(2131886576)
            };
        } else {
            options = new String[]{
                    context.getString(2131886557),
                    context.getString(2131886558),
                    context.getString(2131886569),
                    context.getString(2131886582),
                    context.getString(2131886584),
                    context.getString(2131886585),
                    context.getString(2131886586),
                    context.getString(2131886587),
                    context.getString(2131886588),
                    context.getString(2131886589),
                    context.getString(2131886559),
                    context.getString(2131886560),
                    context.getString(2131886561),
                    context.getString(2131886562),
                    context.getString(2131886563),
                    context.getString(2131886564),
                    context.getString(2131886565),
                    context.getString(2131886566),
                    context.getString(2131886567),
                    context.getString(2131886568),
                    context.getString(2131886570),
                    context.getString(2131886571),
                    context.getString(2131886572),
                    context.getString(2131886574)
            };
        }
    }

    /**
     * Four fixed interval labels; an item's interval index selects among them.
     */
    public void loadIntervals() {
        intervals = new String[]{
                context.getString(R.string.interval_title_1),
                context.getString(R.string.interval_title_2),
                context.getString(R.string.interval_title_3),
                context.getString(R.string.interval_title_4)
        };
    }

    /**
     * Builds one label per aux channel from the count string returned by
     * MspProtocol.getSensorStatus. Names are 1-based while indices are 0-based: "4" gives AUX 1 to
     * AUX 4, with index 0 holding "AUX 1". A non-numeric value yields an empty array, so both
     * aux-based spinners list nothing and no scale label is set.
     */
    public void loadAuxNames() {
        String auxcount = MspProtocol.getSensorStatus();

        if (StringUtils.isNumeric(auxcount)) {
            int auxChannels = Integer.parseInt(auxcount);

            auxNames = new String[auxChannels];
            for (int i = 0; i < auxChannels; i++) {
                auxNames[i] = "AUX " + (i + 1);
            }
        } else {
            auxNames = new String[0];
        }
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
        // Ids are positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Twelve child views are looked up once here and kept in the holder tag for later binds of
        // the same recycled view.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.channel_mode_item, null);

            holder = new ViewHolder();
            holder.enableSwitch = convertView.findViewById(R.id.enableSwitch);
            holder.minView = convertView.findViewById(R.id.txtMin);
            holder.maxView = convertView.findViewById(R.id.txtMax);
            holder.rangeLayout = convertView.findViewById(R.id.rangeLayout);
            holder.auxSpinner = convertView.findViewById(R.id.spinnerAux);
            holder.optionSpinner = convertView.findViewById(R.id.spinnerOption);
            holder.intervalSpinner = convertView.findViewById(R.id.spinnerInterval);
            holder.channelSpinner = convertView.findViewById(R.id.spinnerChannel);
            holder.rangeBar = convertView.findViewById(R.id.rangebar);
            holder.scaleView = convertView.findViewById(R.id.scale);
            holder.rangeLabel = convertView.findViewById(R.id.lblRangeOptions);
            holder.rangeContainer = convertView.findViewById(R.id.rangeContainer);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final copy so the anonymous listeners below can reach this row's views.
        final ViewHolder rowHolder = holder;

        // Fresh spinner adapters are built on every bind, so a row always shows the arrays the
        // adapter currently holds, even after a load method has replaced one.
        final StyledSpinnerAdapter stylGroupAdapter =
                new StyledSpinnerAdapter(context, auxNames, rowHolder.auxSpinner);
        stylGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        holder.auxSpinner.setAdapter(stylGroupAdapter);
        holder.auxSpinner.setSelection(((AdjustmentState)items.get(position)).getAuxIndex());

        final StyledSpinnerAdapter stylOptionAdapter =
                new StyledSpinnerAdapter(context, options, rowHolder.optionSpinner);
        stylOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.optionSpinner.setAdapter(stylOptionAdapter);
        holder.optionSpinner.setSelection(((AdjustmentState)items.get(position)).getOptionIndex());

        final StyledSpinnerAdapter stylIntervalAdapter =
                new StyledSpinnerAdapter(context, intervals, rowHolder.intervalSpinner);
        stylIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.intervalSpinner.setAdapter(stylIntervalAdapter);
        holder.intervalSpinner.setSelection(((AdjustmentState)items.get(position)).getIntervalIndex());

        final StyledSpinnerAdapter stylChannelAdapter =
                new StyledSpinnerAdapter(context, auxNames, rowHolder.channelSpinner);
        stylChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.channelSpinner.setAdapter(stylChannelAdapter);
        holder.channelSpinner.setSelection(((AdjustmentState)items.get(position)).getChannelIndex());

        // The old listener is detached before the selection is set, so a listener bound to another
        // position cannot copy this item's index into that item. The new listener is attached only
        // once the value is in place.
        holder.auxSpinner.setOnItemSelectedListener(null);
        holder.auxSpinner.setSelection(((AdjustmentState)items.get(position)).getAuxIndex());
        holder.auxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                ((AdjustmentState)items.get(position)).setAuxIndex((int)id);

                // The selected id is stored as the aux index. It reaches the scale view only when
                // it falls inside auxNames, so with an empty array the scale keeps whatever it
                // showed.
                if (auxNames.length > (int)id) {
                    String auxName = auxNames[(int)id];
                    rowHolder.scaleView.setCurrentAUX(auxName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Same detach, select, attach order as the aux spinner; the id is stored as the option
        // index.
        holder.optionSpinner.setOnItemSelectedListener(null);
        holder.optionSpinner.setSelection(((AdjustmentState)items.get(position)).getOptionIndex());
        holder.optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                ((AdjustmentState)items.get(position)).setOptionIndex((int)id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // From API 1.42.0 the interval label and container are hidden and the interval spinner
        // gets no new listener. Below that version they are shown and bound in the same order as
        // the other spinners.
        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            holder.rangeLabel.setVisibility(View.GONE);
            holder.rangeContainer.setVisibility(View.GONE);
        } else {
            holder.rangeLabel.setVisibility(View.VISIBLE);
            holder.rangeContainer.setVisibility(View.VISIBLE);
            holder.intervalSpinner.setOnItemSelectedListener(null);
            holder.intervalSpinner.setSelection(((AdjustmentState)items.get(position)).getIntervalIndex());
            holder.intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                    ((AdjustmentState)items.get(position)).setIntervalIndex((int)id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }

        // The channel spinner lists the same AUX names as the aux spinner but stores its id into
        // the channel index.
        holder.channelSpinner.setOnItemSelectedListener(null);
        holder.channelSpinner.setSelection(((AdjustmentState)items.get(position)).getChannelIndex());
        holder.channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int pos, long id) {
                ((AdjustmentState)items.get(position)).setChannelIndex((int)id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // setChecked fires an attached listener, which here still belongs to the row this view
        // showed before; clearing it first keeps that other item's enabled flag and range
        // unchanged.
        holder.enableSwitch.setOnCheckedChangeListener(null);
        boolean enabled = ((AdjustmentState)items.get(position)).isEnabled();
        holder.enableSwitch.setChecked(enabled);

        // Defaults for a disabled item: the bar and labels show one step, 900 to 925, while the
        // item's stored range is left untouched and the range layout is hidden.
        int minValue = 0;
        int maxValue = 1;
        // An enabled item shows its stored range, e.g. start 4 and end 12 give Min 1000 and Max
        // 1200.
        if (enabled) {
            minValue = ((AdjustmentState)items.get(position)).getRangeStart();
            maxValue = ((AdjustmentState)items.get(position)).getRangeEnd();
            holder.rangeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.rangeLayout.setVisibility(View.GONE);
        }
        // Toggling writes through at once: the range layout follows the switch, and the range
        // check runs before setEnabled, so an item switched on with start and end both 0 is stored
        // as 0 to 1.
        holder.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rowHolder.rangeLayout.setVisibility(View.VISIBLE);
                // An empty range is widened to one step when enabled
                if ((((AdjustmentState)items.get(position)).getRangeStart() == 0) &&
                        (((AdjustmentState)items.get(position)).getRangeEnd() == 0))
                    ((AdjustmentState)items.get(position)).setRangeEnd(1);
            } else {
                rowHolder.rangeLayout.setVisibility(View.GONE);
            }
            ((AdjustmentState)items.get(position)).setEnabled(isChecked);
        });

        // Range steps are 25 wide, starting at 900
        holder.minView.setText("Min: " + (900 + ((minValue * 25))));
        holder.maxView.setText("Max: " + (900 + ((maxValue * 25))));

        // Final copies of the label views for the range bar lambda.
        final TextView minText = holder.minView;
        final TextView maxText = holder.maxView;
        // The listener is cleared before the thumbs are placed, so any callback from
        // setThumbIndices cannot write this row's indices into the item the view showed before.
        holder.rangeBar.setOnRangeBarChangeListener(null);
        holder.rangeBar.setThumbIndices(minValue, maxValue);
        // Dragging stores both thumb indices as the item's range and redraws the labels with the
        // same formula, e.g. left 0 and right 40 show Min 900 and Max 1900.
        holder.rangeBar.setOnRangeBarChangeListener((rangeBar, left, right) -> {
            ((AdjustmentState)items.get(position)).setRangeStart(left);
            ((AdjustmentState)items.get(position)).setRangeEnd(right);

            minText.setText("Min: " + (900 + ((left * 25))));
            maxText.setText("Max: " + (900 + ((right * 25))));
        });

        // Sets the scale's aux name from the stored index without waiting for a selection event;
        // skipped when that index is past the end of auxNames, as with every index when no aux
        // count was read.
        if (auxNames.length > ((AdjustmentState)items.get(position)).getAuxIndex()) {
            String auxName = auxNames[((AdjustmentState)items.get(position)).getAuxIndex()];
            rowHolder.scaleView.setCurrentAUX(auxName);
        }
        return convertView;
    }

    /**
     * Caches the row's twelve child views; every bind overwrites their values and listeners.
     */
    public class ViewHolder {
        public Switch enableSwitch;
        public TextView minView;
        public TextView maxView;
        public LinearLayout rangeLayout;
        public Spinner auxSpinner;
        public Spinner optionSpinner;
        public Spinner intervalSpinner;
        public Spinner channelSpinner;
        public RangeBar rangeBar;
        public ModesScaleView scaleView;
        public TextView rangeLabel;
        public RelativeLayout rangeContainer;
    }
}
