/*
 * Turns the shared list of motor rules into rows: a 1-based number, four weight cells and a delete
 * cell. This class changes nothing in the list itself. Taps hand the row position to the mixer
 * fragment, and because the list is held by reference, any change made to that same list appears
 * on the next getView.
 */
package g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrelia.android.Fragment.inav.INAVMixerFragment;
import com.dorrelia.android.runcambf.R;

import java.util.List;

import q9.MotorRule;

/** The INAV mixer screen's motor rules: a weight cell per axis opens the screen's stepper; delete removes the rule. */
public class MotorMixerAdapter extends BaseAdapter {
    final Context context;
    /**
     * The fragment receives every stepper request and removal, so rows can only be edited through
     * it.
     */
    final INAVMixerFragment fragment;
    final List<MotorRule> rules;

    public MotorMixerAdapter(Context context, INAVMixerFragment fragment, List<MotorRule> rules) {
        this.context = context;
        this.fragment = fragment;
        this.rules = rules;
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever an earlier rule is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never used, so listeners set
        // here never linger on another rule's recycled row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inav_motor_rule, parent, false);
        MotorRule rule = rules.get(position);
        TextView motor_index = view.findViewById(R.id.motor_index);
        TextView motor_throttle = view.findViewById(R.id.motor_throttle);
        TextView motor_roll = view.findViewById(R.id.motor_roll);
        TextView motor_pitch = view.findViewById(R.id.motor_pitch);
        TextView motor_yaw = view.findViewById(R.id.motor_yaw);
        TextView motor_delete = view.findViewById(R.id.motor_delete);
        // The number shown is 1-based: the rule at position 0 displays as 1.
        motor_index.setText(String.valueOf(position + 1));
        // Throttle weights run 0..1, the axis weights -2..2 (the range 4101 carries, shifted by 2).
        bind(motor_throttle, position, "Throttle", 0f, 1f, rule.h());
        bind(motor_roll, position, "Roll", -2f, 2f, rule.f());
        bind(motor_pitch, position, "Pitch", -2f, 2f, rule.d());
        bind(motor_yaw, position, "Yaw", -2f, 2f, rule.j());
        // The position is captured when the row is built, and the removal applies to whichever
        // rule sits at that index when the cell is clicked.
        motor_delete.setOnClickListener(v -> fragment.removeMotorRule(position));
        return view;
    }

    /**
     * Shows the weight as text and, on click, opens the float stepper with this axis's range and
     * name. For example, a value of 0.5 shows as "0.5" and reopens at 0.5.
     */
    void bind(TextView cell, int position, String name, float min, float max, float value) {
        cell.setText(String.valueOf(value));
        // The start value is parsed from the cell's text at click time, not from the value that
        // was bound, so whatever the cell shows then is used. The text must stay a valid float, or
        // the click throws.
        cell.setOnClickListener(v -> fragment.showFloatStepper(cell, position, name, min, max,
                Float.parseFloat(cell.getText().toString())));
    }
}
