/*
 * Binds a list of ModeEntity entries to rows of an Android list, one inflated row per entry.
 * Header and footer visibility compare each entry's mode id with its neighbours, so entries of one
 * mode are expected to sit next to each other. loadChannelNames fills the channel labels used by
 * the spinner and by the add button; while they are null, getView skips the spinner. The add and
 * delete handlers edit the shared items list in place and then call notifyDataSetChanged, which
 * rebinds every visible row. Range bar indices are shown as index * 25 + 900.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.StringUtils;
import app.msp.MspProtocol;
import com.dorrelia.android.R;
import fc.config.ModeEntity;
import text.format.StyledSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import view.INAVModesScaleView;
import view.rangebar.RangeBar;

public class OsdMenuAdapter extends BaseAdapter {
    /**
     * Spinner labels: "AUTO" first, then one "CH n" per sensor. Spinner position is the aux
     * channel index + 1, so "AUTO" stands for index -1.
     */
    public String[] channelNames = null;
    public Context context;
    /**
     * Shared list that the click handlers change in place; getView reads it again on every bind.
     */
    public List<ModeEntity> items;

    /**
     * Keeps the row's child views on the row's tag, so a recycled convertView is rebound without
     * another findViewById pass.
     */
    public class ViewHolder {
        public TextView addButton;
        public Spinner channelSpinner;
        public View divider;
        public LinearLayout dividerLayout;
        public ImageView deleteIcon;
        public TextView footerText;
        public View footerDivider;
        public TextView maxText;
        public TextView minText;
        public RangeBar rangeBar;
        public View rangeDivider;
        public RelativeLayout rangeLayout;
        public INAVModesScaleView scaleView;
        public TextView titleText;

        public ViewHolder() {
        }
    }

    public OsdMenuAdapter(Context context, List<ModeEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Scans the whole list and counts entries with this mode id, returning 0 when none match. The
     * delete handler uses the count to choose between removing a row and clearing the last one of
     * its mode.
     */
    public final int countInGroup(int mode) {
        int count = 0;
        for (ModeEntity existing : items) {
            if (existing.getModeId() == mode) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the labels from the sensor status string. A numeric "3" gives AUTO, CH 5, CH 6, CH 7,
     * because index i is shown as i + 5. A non-numeric value leaves only AUTO.
     */
    public void loadChannelNames() {
        String sensCount = MspProtocol.getSensorStatus();
        List names = new ArrayList();
        names.add("AUTO");
        if (StringUtils.isNumeric(sensCount)) {
            int totalSens = Integer.parseInt(sensCount);
            for (int i = 0; i < totalSens; i++) {
                names.add("CH " + (i + 5));
            }
        }
        this.channelNames = (String[]) names.toArray(new String[0]);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up; a recycled row takes back the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.inav_setting_range_item_layout, null);
            holder = new ViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.divider_layout);
            holder.rangeLayout = (RelativeLayout) convertView.findViewById(R.id.range_layout);
            holder.rangeDivider = convertView.findViewById(R.id.range_divider);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_mode);
            holder.addButton = (TextView) convertView.findViewById(R.id.add_range);
            holder.channelSpinner = (Spinner) convertView.findViewById(R.id.channel_spinner);
            holder.minText = (TextView) convertView.findViewById(R.id.min_text);
            holder.maxText = (TextView) convertView.findViewById(R.id.max_text);
            holder.rangeBar = (RangeBar) convertView.findViewById(R.id.range_bar);
            holder.scaleView = (INAVModesScaleView) convertView.findViewById(R.id.scale_view);
            holder.footerDivider = convertView.findViewById(R.id.footer_divider);
            holder.footerText = (TextView) convertView.findViewById(R.id.footer_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleText.setText(this.items.get(position).getModeName());
        // Entries with bit status set get the range colour and fake bold. The else branch resets
        // both, which a recycled row needs because it may still carry another entry's style.
        if (this.items.get(position).isBitStatus()) {
            holder.titleText.setTextColor(this.context.getResources().getColor(R.color.inav_range_bit_color));
            holder.titleText.getPaint().setFakeBoldText(true);
        } else {
            holder.titleText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.titleText.getPaint().setFakeBoldText(false);
        }
        // The group header is shown only on the first range of each mode
        if (position == 0 || this.items.get(position).getModeId() != this.items.get(position - 1).getModeId()) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            holder.divider.setVisibility(0);
            holder.dividerLayout.setVisibility(0);
        } else {
            holder.divider.setVisibility(8);
            holder.dividerLayout.setVisibility(8);
        }
        // The lambda captures position, so it acts on whatever entry sits at that index when the
        // button is clicked. A row that already has a range gets a sibling entry; a row without
        // one is switched on in place.
        holder.addButton.setOnClickListener(v -> {
            if (OsdMenuAdapter.this.items.get(position).isAddRange()) {
                ModeEntity modeEntity = new ModeEntity(OsdMenuAdapter.this.context);
                modeEntity.setModeId(OsdMenuAdapter.this.items.get(position).getModeId());
                modeEntity.setModeName(OsdMenuAdapter.this.items.get(position).getModeName());
                modeEntity.setStart(16);
                modeEntity.setEnd(32);
                modeEntity.setAddRange(true);
                // These are the entries that share the clicked row's mode id, in list order. They
                // give both the insert point and the channels already taken. Channel candidates
                // run from 0 up to the label count minus 2. With AUTO plus three channels, that is
                // 0, 1 and 2, one for each CH label.
                List<ModeEntity> countModes = OsdMenuAdapter.this.items.stream().filter(mode -> mode.getModeId() == OsdMenuAdapter.this.items.get(position).getModeId()).collect(Collectors.toList());
                // Pick the first aux channel not yet used by a range of this mode, or -1
                modeEntity.setAuxChannelIndex(IntStream.range(0, OsdMenuAdapter.this.channelNames.length - 1).boxed().collect(Collectors.toList()).stream().filter(channel -> !countModes.stream().map(ModeEntity::getAuxChannelIndex).collect(Collectors.toList()).contains(channel)).findFirst().orElse(-1));
                // The insert point is position plus the mode's entry count. For a mode in rows
                // 2–4, a click on row 2 inserts at index 5, just after the group.
                OsdMenuAdapter.this.items.add(position + countModes.size(), modeEntity);
            } else {
                // A row left without a range by delete is switched back on. It gets channel index
                // 0 and range 16–32, shown as Min 1300 and Max 1700, and no entry is added.
                OsdMenuAdapter.this.items.get(position).setAuxChannelIndex(0);
                OsdMenuAdapter.this.items.get(position).setStart(16);
                OsdMenuAdapter.this.items.get(position).setEnd(32);
                OsdMenuAdapter.this.items.get(position).setAddRange(true);
            }
            OsdMenuAdapter.this.notifyDataSetChanged();
        });
        // The row is removed only while its mode has more than one entry. The last one is kept as
        // a placeholder, with the range off and the values zeroed, so the mode still has a row
        // with its header.
        holder.deleteIcon.setOnClickListener(v -> {
            if (OsdMenuAdapter.this.countInGroup(OsdMenuAdapter.this.items.get(position).getModeId()) > 1) {
                OsdMenuAdapter.this.items.remove(position);
            } else {
                OsdMenuAdapter.this.items.get(position).setAddRange(false);
                OsdMenuAdapter.this.items.get(position).setStart(0);
                OsdMenuAdapter.this.items.get(position).setEnd(0);
                OsdMenuAdapter.this.items.get(position).setAuxChannelIndex(0);
            }
            OsdMenuAdapter.this.notifyDataSetChanged();
        });
        // Range controls show only for entries with a range. For example, start 16 gives "Min:
        // 1300" (16 * 25 + 900) and end 32 gives "Max: 1700".
        if (this.items.get(position).isAddRange()) {
            holder.rangeLayout.setVisibility(0);
            holder.rangeDivider.setVisibility(0);
            holder.minText.setText("Min: " + ((this.items.get(position).getStart() * 25) + 900));
            holder.maxText.setText("Max: " + ((this.items.get(position).getEnd() * 25) + 900));
            if (this.channelNames != null) {
                // The spinner adapter is rebuilt from the current labels on every bind.
                ArrayAdapter arrayAdapter = new StyledSpinnerAdapter(this.context, this.channelNames, holder.channelSpinner);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.channelSpinner.setAdapter(arrayAdapter);
                // A stored 255 is rewritten in the entry itself as -1, so it selects position 0,
                // the AUTO label.
                if (this.items.get(position).getAuxChannelIndex() == 255) {
                    this.items.get(position).setAuxChannelIndex(-1);
                }
                // Index -1 selects AUTO and index 0 selects "CH 5".
                holder.channelSpinner.setSelection(this.items.get(position).getAuxChannelIndex() + 1);
                holder.channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int listPosition, long id) {
                        // Stores the picked position minus one, so choosing AUTO writes -1 back to
                        // the entry.
                        OsdMenuAdapter.this.items.get(position).setAuxChannelIndex(listPosition - 1);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Keeps the label lookup inside the array; an index past the last label leaves the
                // scale view's AUX name as it was.
                if (OsdMenuAdapter.this.channelNames.length > this.items.get(position).getAuxChannelIndex() + 1) {
                    holder.scaleView.setCurrentAUX(OsdMenuAdapter.this.channelNames[this.items.get(position).getAuxChannelIndex() + 1]);
                }
            }
            final TextView minTextView = holder.minText;
            final TextView maxTextView = holder.maxText;
            // The listener is cleared before the thumbs are set. Any callback fired while the
            // stored values are restored then cannot reach a listener bound to another entry on
            // this recycled row.
            holder.rangeBar.setOnRangeBarChangeListener(null);
            holder.rangeBar.setThumbIndices(this.items.get(position).getStart(), this.items.get(position).getEnd());
            // Dragging writes the thumb indices straight into the entry and updates both labels
            // without a full notifyDataSetChanged.
            holder.rangeBar.setOnRangeBarChangeListener((rangeBar, leftThumbIndex, rightThumbIndex) -> {
                OsdMenuAdapter.this.items.get(position).setStart(leftThumbIndex);
                OsdMenuAdapter.this.items.get(position).setEnd(rightThumbIndex);
                minTextView.setText("Min: " + ((leftThumbIndex * 25) + 900));
                maxTextView.setText("Max: " + ((rightThumbIndex * 25) + 900));
            });
        } else {
            holder.rangeLayout.setVisibility(8);
            holder.rangeDivider.setVisibility(8);
        }
        String name = this.items.get(position).getResolvedName();
        // The footer is shown only on the last range of each mode
        if ((position == this.items.size() - 1 || this.items.get(position).getModeId() != this.items.get(position + 1).getModeId()) && StringUtils.hasText(name)) {
            // The footer shows only when the resolved name has text, so a mode with an empty name
            // ends without a footer.
            holder.footerText.setText(this.items.get(position).getResolvedName());
            holder.footerDivider.setVisibility(0);
            holder.footerText.setVisibility(0);
        } else {
            holder.footerDivider.setVisibility(8);
            holder.footerText.setVisibility(8);
        }
        return convertView;
    }
}
