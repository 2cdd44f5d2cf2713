/*
 * Shows the Preset objects it is given, holding the list by reference. The user can toggle each
 * preset's enabled state in place, and d() redraws the rows after the list is refilled. Only the
 * checkbox edits anything; the operation and the operands are display-only.
 */
package g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrelia.android.runcambf.R;

import java.util.List;

import q9.Preset;

/**
 * The logic conditions of the mixer screen's dialog (8226), one a row: number, enabled (editable;
 * the dialog's confirm writes every row back with 8227), operation and the two operands.
 */
public class PresetAdapter extends BaseAdapter {
    final Context context;
    final List<Preset> presets;

    public PresetAdapter(Context context, List<Preset> presets) {
        this.context = context;
        this.presets = presets;
    }

    /** The list was refilled from a reply. */
    public void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return presets.size();
    }

    @Override
    public Object getItem(int position) {
        return presets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call without using convertView, so each checkbox starts
        // with no listener attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inav_preset, parent, false);
        Preset preset = presets.get(position);
        TextView preset_index = view.findViewById(R.id.preset_index);
        CheckBox preset_enabled = view.findViewById(R.id.preset_enabled);
        TextView preset_operation = view.findViewById(R.id.preset_operation);
        TextView preset_operand_a = view.findViewById(R.id.preset_operand_a);
        TextView preset_operand_b = view.findViewById(R.id.preset_operand_b);
        // The index is shown 0-based, unlike the motor rows: position 0 displays as 0.
        preset_index.setText(String.valueOf(position));
        // Any nonzero value counts as enabled, so a stored 2 shows as checked.
        preset_enabled.setChecked(preset.b() != 0);
        // The listener is attached after setChecked so that setting the initial state does not
        // trigger a write. Toggling writes only 1 or 0 back into the Preset object itself, which
        // is the same object the dialog's confirm later sends.
        preset_enabled.setOnCheckedChangeListener((button, checked) -> preset.b = checked ? 1 : 0);
        preset_operation.setText(String.valueOf(preset.h()));
        // Each operand is shown as its two values joined by ": ", so 1 and 250 display as "1:
        // 250".
        preset_operand_a.setText(preset.d() + ": " + preset.e());
        preset_operand_b.setText(preset.f() + ": " + preset.g());
        return view;
    }
}
