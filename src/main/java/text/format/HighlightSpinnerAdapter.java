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

/**
 * Spinner adapter whose drop-down rows use black text and mark the selected row with a different
 * background.
 */
public class HighlightSpinnerAdapter extends ArrayAdapter<String> {
    public Context context;
    public String[] items;
    public Spinner spinner;

    public HighlightSpinnerAdapter(Context context, String[] items, Spinner spinner) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one and inflates only when none exists.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        // Set the text of the text view
        if (position < items.length) {
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);

            float textSize = context.getResources().getDimension(2131166410);
            int textColor = Color.parseColor("#000000");

            // Set the text size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Set the text color
            textView.setTextColor(textColor);

            // Without a spinner no row counts as selected, so every row gets the normal
            // background.
            if (spinner != null && spinner.getSelectedItemPosition() == position) {
                // This is the currently selected item, so highlight it with the selected background color
                textView.setBackgroundResource(2131100296);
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
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // Set the text of the text view
        if (position < items.length) {
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);

            float textSize = context.getResources().getDimension(2131166408);
            int textColor = Color.parseColor("#FFFFFF");

            // Set the text size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Set the text color
            textView.setTextColor(textColor);
        }

        return convertView;
    }
}
