/*
 * Shows a spinner list where entries containing "&" act as section headers. Both the closed view
 * and each drop-down row inflate the same layout resource and set the text with every "&" removed.
 * Only drop-down rows show the second text view, and only for headers. The drop-down also sets a
 * divider's visibility from the next entry and highlights the row that matches the spinner's
 * selected position. Positions beyond the array leave the view as inflated or recycled.
 */
package text.format;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class HeaderSpinnerAdapter extends ArrayAdapter<String> {
    public Context context;
    public String[] items;
    public Spinner spinner;

    public HeaderSpinnerAdapter(Context context, String[] items, Spinner spinner) {
        super(context, 2131493108, items);
        this.context = context;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(2131493108, parent, false);
        }
        // Set the text of the text view
        if (position < items.length) {

            TextView textView = (TextView) convertView.findViewById(2131299106);
            TextView textField = (TextView) convertView.findViewById(2131299115);
            LinearLayout item = (LinearLayout) convertView.findViewById(2131297689);

            View line = convertView.findViewById(2131299185);
            if (items[position].contains("&")) {
                try {
                    String text = items[position].replace("&", "");
                    textField.setVisibility(View.VISIBLE);
                    textView.setText(text);
                    // The divider shows only for a header after the first position whose next
                    // entry is plain; with items {"&A", "x", "&B", "y"}, position 2 shows it and
                    // position 0 does not.
                    line.setVisibility(position > 0 && !items[position + 1].contains("&") ? View.VISIBLE : View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Plain entries hide both the header text view and the divider, since a recycled
                // row may have shown them.
                textView.setText(items[position]);
                textField.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            // The background goes on the row container, so it covers both text views.
            if (spinner != null && spinner.getSelectedItemPosition() == position) {
                // This is the currently selected item, so highlight it with the selected background color
                item.setBackgroundResource(2131100296);
            } else {
                // This is not the currently selected item, so set the background to the normal background color
                item.setBackgroundResource(2131100554);
            }
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(2131493108, parent, false);
        }

        // Set the text of the text view
        if (position < items.length) {
            TextView textView = (TextView) convertView.findViewById(2131299106);
            TextView textField = (TextView) convertView.findViewById(2131299115);
            // The closed spinner never shows the header text view, even for a header entry.
            textField.setVisibility(View.GONE);
            if (items[position].contains("&")) /* Header item */
            {
                textView.setText(items[position].replace("&", ""));
            } else {
                textView.setText(items[position]);
            }
        }

        return convertView;
    }
}
