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
 * Like the other spinner adapters, but the selected drop-down row takes its background from
 * ThemeColors.
 */
public class StyledSpinnerAdapter extends ArrayAdapter<String> {
    public Context context;
    public String[] items;
    public Spinner spinner;

    public StyledSpinnerAdapter(Context context, String[] items, Spinner spinner) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.context = context;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        // Set the text of the text view
        if (items.length > position) {
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);

            float textSize = context.getResources().getDimension(2131166410);
            int textColor = Color.parseColor("#333333");

            // Set the text size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Set the text color
            textView.setTextColor(textColor);

            if (spinner != null && spinner.getSelectedItemPosition() == position) {
                // This is the currently selected item, so highlight it with the selected background color
                textView.setBackgroundResource(ThemeColors.instance.selectedBackground());
            } else {
                // This is not the currently selected item, so set the background to the normal background color
                textView.setBackgroundResource(2131100554);
            }
            // Returns the same view as the fall-through below; in-range and out-of-range positions
            // differ only in the binding.
            return convertView;
        }

        return convertView;
    }

    // Override getView to customize the appearance of the selected item in the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the layout for the item view
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // Set the text of the text view
        if (items.length > position) {
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(items[position]);

            // The closed spinner uses a different text size from the drop-down rows.
            float textSize = context.getResources().getDimension(2131166436);
            int textColor = Color.parseColor("#333333");

            // Set the text size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Set the text color
            textView.setTextColor(textColor);
        }

        return convertView;
    }

}
