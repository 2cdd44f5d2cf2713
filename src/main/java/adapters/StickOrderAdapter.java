/*
 * Spinner adapter over channel order preset names that shows a channel letter sequence in the
 * closed spinner and the preset names in the drop-down. getView maps "Default" and one other
 * preset to AETR1234 and a third preset to TAER1234, and leaves other entries as written.
 * getDropDownView shades the row that matches the spinner's current selection with the theme's
 * selected background. Both methods reuse a recycled view when one is given and fill only indices
 * inside items.
 */
package adapters;

import com.dorrelia.android.runcambf.R;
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

public class StickOrderAdapter extends ArrayAdapter {

    public Context context;
    public String[] items;

    /**
     * Read only to find the current selection for highlighting; when it is null, no row is
     * highlighted.
     */
    public Spinner spinner;

    public StickOrderAdapter(Context context, String[] values, Spinner spinner) {
        super(context, android.R.layout.simple_spinner_item, values);
        this.context = context;
        this.items = values;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
        }

        // Indices past the array leave the view as inflated or recycled.
        if (i < items.length) {
            TextView label;

            label = (TextView) view.findViewById(android.R.id.text1);
            label.setText(items[i]);

            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
            label.setTextColor(Color.parseColor("#333333"));

            // highlight background color of currently selected item
            if (spinner != null && spinner.getSelectedItemPosition() == i) {
                // The selected row gets the theme background and the others get the primary
                // colour, which also resets rows recycled from a previously selected position.
                label.setBackgroundResource(ThemeColors.instance.selectedItemBackground());
            } else {
                label.setBackgroundResource(R.color.PrimaryColor);
            }
        }

        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuse views
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        }

        if (i < items.length) {

            // show the channel order instead of the preset name
            TextView label = (TextView) view.findViewById(android.R.id.text1);
            // Matching uses exact strings, so any other name falls through and is shown as is.
            if (items[i].equals("Default") || items[i].equals("FrSky/Futaba/Hitec")) label.setText("AETR1234");
            else if (items[i].equals("Spektrum/Graupner/JR")) label.setText("TAER1234");
            else label.setText(items[i]);

            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
            label.setTextColor(Color.parseColor("#333333"));
        }

        return view;
    }
}
