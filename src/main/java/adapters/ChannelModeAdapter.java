/*
 * Lists auxiliary channels as rows, each with a label, a mode spinner, a value stepper and a row
 * of green chips, and writes the user's choices straight back into the AuxChannel objects held in
 * items. getView binds a recycled or newly inflated row through a StepViewHolder. It builds the
 * spinner entries for the row's position, detaches the old listeners, pushes the stored status and
 * mode into the widgets, and then attaches new listeners that update the same list entry. The
 * first four positions and the later ones use different mode lists, so spinner index and stored
 * mode are mapped differently for each group.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.VersionUtils;

import fc.config.AuxChannel;

import java.util.List;

import text.format.IntCallback;
import text.format.NullSafeSpinnerAdapter;

import view.SnappingStepper;

public class ChannelModeAdapter extends BaseAdapter {

    public Context context;
    /**
     * Raw list whose elements getView casts to AuxChannel; the listeners edit those objects in
     * place through their setters.
     */
    public List items;

    public ChannelModeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears the layout and adds one rounded green label for each string in values, in list order.
     * Every label gets 20 px right and bottom margins, and only the first also gets a 20 px left
     * margin, so the chips sit 20 px apart with a 20 px inset at the start. Elements of values are
     * cast to String.
     */
    public final void populateStepLayout(LinearLayout layout, List values) {
        layout.removeAllViews();
        for (int i = 0; i < values.size(); i++) {
            TextView label = new TextView(context);
            label.setText((String) values.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
            label.setTextColor(Color.parseColor("#FFFFFF"));
            label.setPadding(20, 10, 20, 10);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) params.setMargins(20, 0, 20, 20);
            else params.setMargins(0, 0, 20, 20);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundResource(R.drawable.round_corner_green);
            layout.addView(label, params);
        }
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // reuse views
        StepViewHolder holder;
        // With no recycled row, inflate one without a parent and cache its child views in a holder
        // stored as the view's tag, so later binds of this view skip the findViewById lookups.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.channel_mode_list_item, null);

            holder = new StepViewHolder();
            holder.title = (TextView) view.findViewById(R.id.channel_mode_item_label);
            holder.modeSpinner = (Spinner) view.findViewById(R.id.channel_mode_item_spinner);
            holder.stepper = (SnappingStepper) view.findViewById(R.id.channel_mode_item_stepper);
            holder.container = (LinearLayout) view.findViewById(R.id.channel_mode_item_layout);

            view.setTag(holder);
        } else holder = (StepViewHolder) view.getTag();

        holder.title.setText(((AuxChannel) items.get(position)).getLabel());

        String[] modes;
        // Positions 0 to 3 offer Auto, and from API 1.41.0 on they also offer Set, so their
        // spinner index equals the stored mode (0 Auto, 1 Hold, 2 Set). Later positions have no
        // Auto entry, so their index is the mode minus one.
        if (position <= 3) {
            if (VersionUtils.isVersionAtLeast("API", "1.41.0"))
                modes = new String[]{"Auto", "Hold", "Set"};
            else
                modes = new String[]{"Auto", "Hold"};
        } else {
            modes = new String[]{"Hold", "Set"};
        }
        // A fresh adapter on every bind, because the entry list depends on the position and a
        // recycled row may have shown another position before.
        ArrayAdapter spinnerAdapter = new NullSafeSpinnerAdapter(context, modes, holder.modeSpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.modeSpinner.setAdapter(spinnerAdapter);

        holder.stepper.setOnValueChangeListener(null); // must be removed before setValue is called or it will change values.
        holder.stepper.setValue(((AuxChannel) items.get(position)).getStatus());
        holder.modeSpinner.setOnItemSelectedListener(null); // must be removed. Same as above

        int mode = ((AuxChannel) items.get(position)).getMode();
        // Setting the selected index for the mode.
        // Channels after the fourth have no "Auto" entry, so mode 2 ("Set") is index 1 there.
        if (position <= 3) {
            // Here the index equals the mode; for example, mode 1 (Hold) selects index 1.
            holder.modeSpinner.setSelection(mode);
        } else if (mode == 2) {
            holder.modeSpinner.setSelection(1);
        } else holder.modeSpinner.setSelection(0);

        // the stepper is only shown in mode 2 ("Set")
        if (mode == 2) {
            holder.stepper.setVisibility(View.VISIBLE);
        } else holder.stepper.setVisibility(View.GONE);

        // The new listener captures this row's position and replaces whatever listener a recycled
        // view held for an earlier position.
        holder.stepper.setOnValueChangeListener(new IntCallback() {
            @Override
            public void onIndexChanged(int value) {
                ((AuxChannel) items.get(position)).setStatus(value);
            }
        });
        // Local reference so that the spinner listener below toggles this row's stepper.
        SnappingStepper stepper = holder.stepper;

        holder.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long id) {
                // Turns the spinner id, taken as the index, back into a stored mode. At position
                // 5, index 0 gives mode 1 (Hold) and index 1 gives mode 2 (Set). At positions 0 to
                // 3 the index is stored as is.
                int newMode = position <= 3 ? (int) id : (int) id + 1;
                ((AuxChannel) items.get(position)).setMode(newMode);


                // Applies the same rule as at bind time: the stepper is visible only while mode 2
                // is selected.
                if (newMode == 2) {
                    stepper.setVisibility(View.VISIBLE);
                } else stepper.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        List values = ((AuxChannel) items.get(position)).getEntries();
        // A channel without entries still clears the chip row, because a recycled view may carry
        // chips from another channel.
        if (values == null) {
            holder.container.removeAllViews();
        } else populateStepLayout(holder.container, values);

        return view;
    }

    public class StepViewHolder {
        public TextView title;
        public Spinner modeSpinner;
        public SnappingStepper stepper;
        public LinearLayout container;
    }
}
