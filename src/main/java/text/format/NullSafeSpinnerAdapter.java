package text.format;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.theme.ThemeColors;

/**
 * Tolerates a null items array by using an empty one, giving the spinner zero rows.
 */
public class NullSafeSpinnerAdapter extends ArrayAdapter<String> {
    public Context context;
    public String[] items;
    public Spinner spinner;

    public NullSafeSpinnerAdapter(Context context, String[] items) {
        this(context, items, null);
    }

    public NullSafeSpinnerAdapter(Context context, String[] items, Spinner spinner) {
        // The same substitution is needed here, since ArrayAdapter takes its count from this
        // array.
        super(context, android.R.layout.simple_spinner_item, items == null ? new String[0] : items);
        this.context = context;
        this.items = items == null ? new String[0] : items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Set only when a new row is inflated; afterwards nothing uses it.
        LayoutInflater inflater = null;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        // Set the text of the text view
        if (position < items.length) {
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);

            float textSize = context.getResources().getDimension(2131166410);
            int textColor = Color.parseColor("#333333");

            // Set the text size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Set the text color
            textView.setTextColor(textColor);

            // Without a spinner no row counts as selected, so every row gets the normal
            // background.
            if (spinner != null && spinner.getSelectedItemPosition() == position) {
                // This is the currently selected item, so highlight it with the selected background color
                textView.setBackgroundResource(ThemeColors.instance.selectedBackground());
            } else {
                // This is not the currently selected item, so set the background to the normal background color
                textView.setBackgroundResource(2131100554);
            }
        }

        return convertView;
    }

    // Override getView to customize the appearance of the selected item in the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = null;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            // Inflate the layout for the item view
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // Set the text of the text view
        if (position < items.length) {
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);

            float textSize = context.getResources().getDimension(2131166410);
            int textColor = Color.parseColor("#333333");

            // Set the text size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Set the text color
            textView.setTextColor(textColor);
        }

        return convertView;
    }

}
