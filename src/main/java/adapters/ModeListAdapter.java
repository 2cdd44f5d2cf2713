/*
 * Binds a list of ModeEntity rows to editable mode rows. Consecutive rows with the same mode id
 * form a group that shares one header and shows its resolved name only on its last row. Each row
 * is in one of three states: a range (an aux channel plus start and end steps), a link (a logic
 * choice plus a linked mode), or empty. The add buttons either turn an empty row into one of these
 * states in place, or append a copy and re-sort by mode id so the copy joins its group. The delete
 * buttons either remove a row or reset a group's only row. All edits write straight into the
 * shared ModeEntity objects, and most of them call notifyDataSetChanged to rebind.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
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

import app.config.VersionUtils;
import app.msp.MspProtocol;
import app.util.StringUtils;
import fc.config.ModeEntity;
import text.format.StyledSpinnerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import view.ModesScaleView;
import view.rangebar.RangeBar;

// Adapter (เชื่อมข้อมูล)
public class ModeListAdapter extends BaseAdapter {

    /**
     * Every element is treated as a ModeEntity, and the grouping in getView assumes rows with
     * equal mode ids are adjacent, which ModeComparator sorting keeps.
     */
    public List items;
    public Context context;

    /**
     * This stays null until loadAuxNames runs, and until then range rows leave the aux spinner
     * without a new adapter.
     */
    public String[] auxNames;
    public String[] modeNames;
    /**
     * This stays null until setAbiNames runs, and until then getAbisExcluding returns an empty
     * list of link targets.
     */
    public String[] abiNames;

    public ModeListAdapter(Context c, List l) {
        auxNames = null;
        modeNames = null;
        abiNames = null;
        this.context = c;
        this.items = l;
        // loadModeNames reads strings through the context, so it must run after the context is
        // assigned above.
        loadModeNames();
    }

    public void loadModeNames() {
        // A spinner position is stored as the entity's mode logic: index 0 uses the text_common_or
        // string, and index 1 (text_common_and) exists only for API version 1.41.0 and later.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            modeNames = new String[] {
                    context.getString(R.string.text_common_or),
                    context.getString(R.string.text_common_and)
            };
        } else {
            modeNames = new String[] {
                    context.getString(R.string.text_common_or)
            };
        }
    }

    public void loadAuxNames() {
        // A numeric sensor status N gives N+1 entries, "AUTO" followed by "AUX 1" through "AUX N".
        // For example, "3" yields AUTO, AUX 1, AUX 2, AUX 3. Any non-numeric status yields only
        // AUTO. An entry's index is the auxChannelIndex stored on the entity.
        String sensorStr = MspProtocol.getSensorStatus();
        if (StringUtils.isNumeric(sensorStr)) {
            int numSensors = Integer.parseInt(sensorStr);
            auxNames = new String[numSensors + 1];
            auxNames[0] = "AUTO";
            for (int i = 0; i < numSensors; i++) {
                auxNames[i + 1] = "AUX " + (i + 1);
            }
        } else {
            auxNames = new String[1];
            auxNames[0] = "AUTO";
        }
    }

    /**
     * Clears the multiple flag on every row with this mode id. Delete calls this when a group
     * drops to one row, so that row hides its extra and link-target layouts.
     */
    public final void deselectGroup(int modeId) {
        for (ModeEntity item : (List<ModeEntity>) items) {
            if (item.getModeId() == modeId) {
                item.setMultiple(false);
            }
        }
    }

    /**
     * Counts matching rows with a full linear scan of the list, so it stays correct even if rows
     * are out of order.
     */
    public final int countGroup(int modeId) {
        int count = 0;
        for (ModeEntity item : (List<ModeEntity>) items) {
            if (item.getModeId() == modeId) {
                count++;
            }
        }
        return count;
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

    /**
     * These static wrappers let the anonymous click listeners reach the group helpers through
     * ModeListAdapter.this.
     */
    public static void deselectMode(ModeListAdapter outer, int modeId) {
        outer.deselectGroup(modeId);
    }

    public static int countInGroup(ModeListAdapter outer, int modeId) {
        return outer.countGroup(modeId);
    }

    public class ModeViewHolder {
        public View divider;
        public LinearLayout headerLayout;
        public RelativeLayout rangeLayout;
        public View rangeDivider;
        public TextView titleText;
        public TextView minLabel;
        public TextView maxLabel;
        public ImageView removeButton;
        public TextView firstModeButton;
        public TextView secondModeButton;
        public Spinner auxSpinner;
        public RangeBar rangeBar;
        public ModesScaleView scaleView;
        public RelativeLayout extraLayout;
        public Spinner modeSpinner;
        public RelativeLayout auxLayout;
        public View secondDivider;
        public Spinner abiSpinner;
        public RelativeLayout abiLayout;
        public Spinner secondModeSpinner;
        public ImageView deleteButton;
        public TextView nameLabel;
        public View nameDivider;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ModeViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_mode_item, null);

            holder = new ModeViewHolder();
            holder.divider = convertView.findViewById(R.id.divider2);
            holder.headerLayout = convertView.findViewById(R.id.toplayout);
            holder.rangeLayout = convertView.findViewById(R.id.rangelayout);
            holder.rangeDivider = convertView.findViewById(R.id.divider);
            holder.titleText = convertView.findViewById(R.id.modeitem_title);
            holder.removeButton = convertView.findViewById(R.id.deletebutton);
            holder.firstModeButton = convertView.findViewById(R.id.addratiobutton);
            holder.secondModeButton = convertView.findViewById(R.id.addlogicbutton);
            holder.auxSpinner = convertView.findViewById(R.id.auxselector);
            holder.minLabel = convertView.findViewById(R.id.minText);
            holder.maxLabel = convertView.findViewById(R.id.maxText);
            holder.rangeBar = convertView.findViewById(R.id.rangebar);
            holder.scaleView = convertView.findViewById(R.id.scale);
            holder.extraLayout = convertView.findViewById(R.id.extlayout);
            holder.modeSpinner = convertView.findViewById(R.id.modeselector);
            holder.auxLayout = convertView.findViewById(R.id.auxlayout);
            holder.secondDivider = convertView.findViewById(R.id.divider3);
            holder.abiSpinner = convertView.findViewById(R.id.abiselector);
            holder.abiLayout = convertView.findViewById(R.id.abilayout);
            holder.secondModeSpinner = convertView.findViewById(R.id.modeselector2);
            holder.deleteButton = convertView.findViewById(R.id.deletebutton2);
            holder.nameLabel = convertView.findViewById(R.id.nametext);
            holder.nameDivider = convertView.findViewById(R.id.divider_layout);

            convertView.setTag(holder);

        } else {
            holder = (ModeViewHolder) convertView.getTag();
        }

        // Rows whose bit status is set get the themed colour and fake bold, and all other rows are
        // reset to white and normal weight, since a recycled view may carry either style.
        holder.titleText.setText(((ModeEntity) items.get(position)).getModeName());
        if (((ModeEntity) items.get(position)).isBitStatus()) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.themed_fragment_mode));
            holder.titleText.getPaint().setFakeBoldText(true);
        } else {
            holder.titleText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.titleText.getPaint().setFakeBoldText(false);
        }

        // All three spinner adapters are rebuilt on every bind, so a recycled row always lists
        // this row's choices.
        ArrayAdapter dataAdapter = new StyledSpinnerAdapter(context, modeNames, holder.modeSpinner);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.modeSpinner.setAdapter(dataAdapter);

        ArrayAdapter dataAdapter2 = new StyledSpinnerAdapter(context, modeNames, holder.secondModeSpinner);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.secondModeSpinner.setAdapter(dataAdapter2);

        // The link-target list leaves out this row's own mode name, so the spinner never offers
        // linking a mode to itself.
        String[] abis = getAbisExcluding(((ModeEntity) items.get(position)).getModeName());
        ArrayAdapter dataAdapter3 = new StyledSpinnerAdapter(context, abis, holder.abiSpinner);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.abiSpinner.setAdapter(dataAdapter3);

        // A row with the same mode id as the row above continues a group, so its divider and
        // header are hidden. Position 0 always shows its header, and the check reads position - 1
        // only when the position is greater than 0.
        if (position != 0 && ((ModeEntity) items.get(position)).getModeId() == ((ModeEntity) items.get(position - 1)).getModeId()) {
            holder.divider.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.VISIBLE);
        }

        // The link add button appears only for a nonzero mode id on API 1.41.0 or later; mode id 0
        // can only take ranges.
        if (((ModeEntity) items.get(position)).getModeId() != 0 && !VersionUtils.isVersionBelow("API", "1.41.0")) {
            holder.secondModeButton.setVisibility(View.VISIBLE);
        } else {
            holder.secondModeButton.setVisibility(View.GONE);
        }

        // The extra and link-target layouts show only on rows whose group has more than one row.
        if (((ModeEntity) items.get(position)).isMultiple()) {
            holder.extraLayout.setVisibility(View.VISIBLE);
            holder.abiLayout.setVisibility(View.VISIBLE);
        } else {
            holder.extraLayout.setVisibility(View.GONE);
            holder.abiLayout.setVisibility(View.GONE);
        }
        holder.firstModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If this row already holds a range or a link, a new row of the same mode is
                // appended with the range defaults, and both rows are marked multiple. Because
                // Collections.sort is stable, the new row lands after the existing rows of its
                // group. An empty row is instead turned into a range in place. The defaults are
                // aux 0 and steps 16 to 32, which display as 1300 to 1700.
                if (((ModeEntity) items.get(position)).isAddRange() || ((ModeEntity) items.get(position)).isLink()) {
                    ModeEntity clonedItem = ((ModeEntity) items.get(position)).newRow();
                    clonedItem.setModeId(((ModeEntity) items.get(position)).getModeId());
                    clonedItem.setModeName(((ModeEntity) items.get(position)).getModeName());
                    clonedItem.setAuxChannelIndex(0);
                    clonedItem.setStart(16);
                    clonedItem.setEnd(32);
                    clonedItem.setAddRange(true);
                    clonedItem.setMultiple(true);
                    ((ModeEntity) items.get(position)).setMultiple(true);
                    items.add(clonedItem);
                    Collections.sort(items, new ModeComparator());
                } else {
                    ((ModeEntity) items.get(position)).setAuxChannelIndex(0);
                    ((ModeEntity) items.get(position)).setStart(16);
                    ((ModeEntity) items.get(position)).setEnd(32);
                    ((ModeEntity) items.get(position)).setAddRange(true);
                }
                notifyDataSetChanged();
            }
        });
        holder.secondModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This works like the range add but creates a link, with logic 0 and linked target
                // 0. It either appends a sorted copy of the group or converts an empty row in
                // place.
                if (((ModeEntity) items.get(position)).isAddRange() || ((ModeEntity) items.get(position)).isLink()) {
                    ModeEntity clonedItem = ((ModeEntity) items.get(position)).newRow();
                    clonedItem.setModeId(((ModeEntity) items.get(position)).getModeId());
                    clonedItem.setModeName(((ModeEntity) items.get(position)).getModeName());
                    clonedItem.setModeLogic(0);
                    clonedItem.setLinkedTo(0);
                    clonedItem.setLink(true);
                    clonedItem.setMultiple(true);
                    ((ModeEntity) items.get(position)).setMultiple(true);
                    items.add(clonedItem);
                    Collections.sort(items, new ModeComparator());
                } else {
                    ((ModeEntity) items.get(position)).setModeLogic(0);
                    ((ModeEntity) items.get(position)).setLinkedTo(0);
                    ((ModeEntity) items.get(position)).setLink(true);
                }
                notifyDataSetChanged();
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With more than one row in the group, this row is removed. If the group had
                // exactly two rows, the one left is deselected, so it drops its multiple flag. For
                // example, a group of three leaves two rows that are still multiple. A group's
                // only row is never removed: it is reset to the empty state, so every mode keeps
                // one row.
                int modeId = ((ModeEntity) items.get(position)).getModeId();
                int groupCount = countInGroup(ModeListAdapter.this, modeId);
                if (groupCount > 1) {
                    items.remove(position);
                    if (groupCount == 2) {
                        deselectMode(ModeListAdapter.this, modeId);
                    }
                } else {
                    ((ModeEntity) items.get(position)).setAddRange(false);
                    ((ModeEntity) items.get(position)).setBitStatus(false);
                    ((ModeEntity) items.get(position)).setStart(0);
                    ((ModeEntity) items.get(position)).setEnd(0);
                    ((ModeEntity) items.get(position)).setAuxChannelIndex(0);
                    ((ModeEntity) items.get(position)).setLink(false);
                    ((ModeEntity) items.get(position)).setModeLogic(0);
                    ((ModeEntity) items.get(position)).setLinkedTo(0);
                    ((ModeEntity) items.get(position)).setMultiple(false);
                }
                notifyDataSetChanged();
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This does exactly what the remove button does: it removes the row from a
                // multi-row group or resets a single row to empty.
                int modeId = ((ModeEntity) items.get(position)).getModeId();
                int groupCount = countInGroup(ModeListAdapter.this, modeId);
                if (groupCount > 1) {
                    items.remove(position);
                    if (groupCount == 2) {
                        deselectMode(ModeListAdapter.this, modeId);
                    }
                } else {
                    ((ModeEntity) items.get(position)).setAddRange(false);
                    ((ModeEntity) items.get(position)).setBitStatus(false);
                    ((ModeEntity) items.get(position)).setStart(0);
                    ((ModeEntity) items.get(position)).setEnd(0);
                    ((ModeEntity) items.get(position)).setAuxChannelIndex(0);
                    ((ModeEntity) items.get(position)).setLink(false);
                    ((ModeEntity) items.get(position)).setModeLogic(0);
                    ((ModeEntity) items.get(position)).setLinkedTo(0);
                    ((ModeEntity) items.get(position)).setMultiple(false);
                }
                notifyDataSetChanged();
            }
        });
        // A range takes precedence over a link, so a row flagged as both shows only the range
        // controls.
        if (((ModeEntity) items.get(position)).isAddRange()) {
            holder.rangeLayout.setVisibility(View.VISIBLE);
            holder.rangeDivider.setVisibility(View.VISIBLE);
            holder.auxLayout.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
            // A step becomes a displayed value as step * 25 + 900. For example, step 0 shows 900,
            // step 16 shows 1300 and step 48 shows 2100.
            holder.minLabel.setText("Min:" + (((ModeEntity) items.get(position)).getStart() * 25 + 900));
            holder.maxLabel.setText("Max:" + (((ModeEntity) items.get(position)).getEnd() * 25 + 900));
            if (auxNames != null) {
                ArrayAdapter dataAdapter4 = new StyledSpinnerAdapter(context, auxNames, holder.auxSpinner);
                dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.auxSpinner.setAdapter(dataAdapter4);
                // The listener is cleared before setSelection, so the programmatic selection does
                // not write back. The new listener only writes, and rebinds, when the chosen id
                // differs from the stored index, which stops a rebind from starting another.
                holder.auxSpinner.setOnItemSelectedListener(null);
                holder.auxSpinner.setSelection(((ModeEntity) items.get(position)).getAuxChannelIndex());
                holder.auxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        // For an ArrayAdapter the id equals the position, so it maps directly onto
                        // auxNames and the stored aux index.
                        int selectedId = (int) id;
                        if (selectedId != ((ModeEntity) items.get(position)).getAuxChannelIndex()) {
                            ((ModeEntity) items.get(position)).setAuxChannelIndex(selectedId);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // The scale label is updated only when the stored index falls inside auxNames. For
                // example, index 5 with only AUTO and AUX 1 to AUX 3 leaves the label unchanged.
                if (auxNames.length > ((ModeEntity) items.get(position)).getAuxChannelIndex()) {
                    String selectedAux = auxNames[((ModeEntity) items.get(position)).getAuxChannelIndex()];
                    holder.scaleView.setCurrentAUX(selectedAux);
                }
            }
            // The labels are copied into locals so the range listener can update them while the
            // thumbs move.
            TextView minText = holder.minLabel;
            TextView maxText = holder.maxLabel;
            // The listener is removed while the thumbs are positioned from the stored steps, so
            // restoring them does not trigger a write.
            holder.rangeBar.setOnRangeBarChangeListener(null);
            holder.rangeBar.setThumbIndices(((ModeEntity) items.get(position)).getStart(), ((ModeEntity) items.get(position)).getEnd());
            holder.rangeBar.setOnRangeBarChangeListener(new RangeBar.RangeBarChangeListener() {
                @Override
                public void onRangeChanged(RangeBar bar, int min, int max) {
                    int newMin = min;
                    // Clamp the lower thumb so it never goes below zero
                    if (newMin < 0) {
                        holder.rangeBar.setThumbIndices(0, max);
                        newMin = 0;
                    }
                    ((ModeEntity) items.get(position)).setStart(newMin);
                    ((ModeEntity) items.get(position)).setEnd(max);
                    minText.setText("Min:" + (newMin * 25 + 900));
                    maxText.setText("Max:" + (max * 25 + 900));
                }
            });
            // The logic spinner in the range layout uses the same pattern: clear the listener,
            // restore the stored logic, then write and rebind only on a real change.
            holder.modeSpinner.setOnItemSelectedListener(null);
            holder.modeSpinner.setSelection(((ModeEntity) items.get(position)).getModeLogic());
            holder.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    int selectedLogic = (int) id;
                    if (selectedLogic != ((ModeEntity) items.get(position)).getModeLogic()) {
                        ((ModeEntity) items.get(position)).setModeLogic(selectedLogic);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else if (((ModeEntity) items.get(position)).isLink()) {
            // In the link state the range controls are hidden, and the logic and target selectors
            // are shown instead.
            holder.rangeLayout.setVisibility(View.GONE);
            holder.rangeDivider.setVisibility(View.GONE);
            holder.auxLayout.setVisibility(View.VISIBLE);
            holder.secondDivider.setVisibility(View.VISIBLE);
            // This logic spinner shares the mode logic field with the range layout's spinner.
            holder.secondModeSpinner.setOnItemSelectedListener(null);
            holder.secondModeSpinner.setSelection(((ModeEntity) items.get(position)).getModeLogic());
            holder.secondModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    int selectedLogic = (int) id;
                    if (selectedLogic != ((ModeEntity) items.get(position)).getModeLogic()) {
                        ((ModeEntity) items.get(position)).setModeLogic(selectedLogic);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // The stored linkedTo is used as an index into the port names from
            // MspProtocol.getPorts, and that name is then found in the filtered link-target list.
            // A missing or null name selects index 0.
            final int abiIndex = indexOfValue(abis, MspProtocol.getPorts(context).get(((ModeEntity) items.get(position)).getLinkedTo()));
            holder.abiSpinner.setOnItemSelectedListener(null);
            holder.abiSpinner.setSelection(abiIndex);
            holder.abiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    int selectedAbi = (int) id;
                    // A choice is compared with the index found at bind time. The chosen name is
                    // turned into a box id by getBoxIdByName, and a result of -1 leaves linkedTo
                    // unchanged and does not rebind.
                    if (selectedAbi != abiIndex) {
                        String abiName = abis[selectedAbi];
                        int boxId = MspProtocol.getBoxIdByName(context, abiName);
                        if (boxId != -1) {
                            ((ModeEntity) items.get(position)).setLinkedTo(boxId);
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            // A row with neither a range nor a link hides both control layouts, which clears
            // whatever a recycled view last showed.
            holder.rangeLayout.setVisibility(View.GONE);
            holder.rangeDivider.setVisibility(View.GONE);
            holder.auxLayout.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
        }
        // The check position == items.size() - 1 short-circuits before position + 1 is read, so
        // the last row never reads past the end of the list.
        String modeName = ((ModeEntity) items.get(position)).getResolvedName();
        // The name is shown only on the last row of each mode group
        if ((position == items.size() - 1 || ((ModeEntity) items.get(position)).getModeId() != ((ModeEntity) items.get(position + 1)).getModeId()) && StringUtils.hasText(modeName)) {
            // Concatenating with "" makes the text a String before it is set.
            holder.nameLabel.setText("" + ((ModeEntity) items.get(position)).getResolvedName());
            holder.nameDivider.setVisibility(View.VISIBLE);
            holder.nameLabel.setVisibility(View.VISIBLE);
        } else {
            holder.nameDivider.setVisibility(View.GONE);
            holder.nameLabel.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setAbiNames(String[] names) {
        abiNames = names;
    }

    /**
     * Returns abiNames in their original order, with "ARM" replaced by an empty string and any
     * entry equal to the mode dropped. For example, {"ARM","X","Y"} with the mode "X" gives
     * {"","Y"}. "ARM" is always replaced, even when it is the mode, because that check comes
     * first.
     */
    public String[] getAbisExcluding(String mode) {
        if (abiNames == null) {
            return new String[0];
        }
        List temp = new ArrayList();
        for (String abi : abiNames) {
            // "ARM" is offered as an empty entry
            if (abi.equals("ARM")) {
                temp.add("");
            } else if (!abi.equals(mode)) {
                temp.add(abi);
            }
        }
        String[] result = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            result[i] = (String) temp.get(i);
        }
        return result;
    }

    /**
     * Returns the first index whose element equals the value. A null value or no match returns 0,
     * so the spinner falls back to its first entry. The elements themselves must not be null.
     */
    public int indexOfValue(String[] array, String value) {
        if (value != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(value)) {
                    return i;
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Orders rows by ascending mode id only. Rows with equal ids compare as 0, so a stable sort
     * keeps their order within the group.
     */
    public class ModeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByGroup((ModeEntity) lhs, (ModeEntity) rhs);
        }

        public int compareByGroup(ModeEntity lhs, ModeEntity rhs) {
            return lhs.getModeId() - rhs.getModeId();
        }
    }
}
