/*
 * Renders each servo rule as a row with target, input name, weight, speed and a delete cell.
 * Weight and speed taps open an int stepper through the mixer fragment, and delete hands the row
 * position to the fragment. The list is held by reference, so the fragment's changes to it show on
 * the next getView.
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

import app.config.ModeUtils;
import q9.ServoRule;

/** The INAV mixer screen's servo rules: target, input source, weight and speed (the last two open the screen's stepper). */
public class ServoMixerAdapter extends BaseAdapter {
    final Context context;
    final INAVMixerFragment fragment;
    final List<ServoRule> rules;

    public ServoMixerAdapter(Context context, INAVMixerFragment fragment, List<ServoRule> rules) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no listener from
        // another rule's row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inav_servo_rule, parent, false);
        ServoRule rule = rules.get(position);
        TextView servo_target = view.findViewById(R.id.servo_target);
        TextView servo_input = view.findViewById(R.id.servo_input);
        TextView servo_weight = view.findViewById(R.id.servo_weight);
        TextView servo_speed = view.findViewById(R.id.servo_speed);
        TextView servo_delete = view.findViewById(R.id.servo_delete);
        // The mode names are fetched again for every row, and the rule's input value is used as an
        // index into this array.
        String[] inputs = ModeUtils.getModeNames();
        servo_target.setText("Servo " + rule.e());
        // An input outside the array, whether negative or past its end, is shown as the bare
        // number: with 10 names, an input of 12 shows "12" and an input of -1 shows "-1".
        servo_input.setText(rule.b() >= 0 && rule.b() < inputs.length ? inputs[rule.b()] : String.valueOf(rule.b()));
        // Weight is a signed percentage (16-bit in 8224), speed one unsigned byte.
        bind(servo_weight, position, "Weight", -1000, 1000, rule.c());
        bind(servo_speed, position, "Speed", 0, 255, rule.d());
        // The position is captured at bind time, so the removal applies to whatever rule holds
        // that index when the cell is clicked.
        servo_delete.setOnClickListener(v -> fragment.removeServoRule(position));
        return view;
    }

    /**
     * Works like the motor rows but with ints: the stepper starts from the cell's current text
     * parsed with Integer.parseInt, so the text must stay a whole number or the click throws.
     */
    void bind(TextView cell, int position, String name, int min, int max, int value) {
        cell.setText(String.valueOf(value));
        cell.setOnClickListener(v -> fragment.showIntStepper(cell, position, name, min, max,
                Integer.parseInt(cell.getText().toString())));
    }
}
