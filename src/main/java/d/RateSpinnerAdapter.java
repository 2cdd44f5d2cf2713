/*
 * The closed spinner and its drop-down rows both pass through label, which rewrites the text of
 * the inherited row view. The item itself stays the raw string.
 */
package d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import text.format.NullSafeSpinnerAdapter;

/**
 * Logging rates of older firmware, each kept as "rate#numerator#denominator" (what the page matches
 * against the board's setting) and shown as "rate Hz (numerator/denominator)".
 */
public class RateSpinnerAdapter extends NullSafeSpinnerAdapter {

    public RateSpinnerAdapter(Context context, String[] items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Splits on "#", so "100#1#2" shows as "100 Hz (1/2)". An item without exactly three parts, or
     * a view that is not a TextView, keeps the inherited text.
     */
    private View label(View view, int position) {
        String[] parts = getItem(position).split("#");
        if (view instanceof TextView && parts.length == 3) {
            ((TextView) view).setText(parts[0] + " Hz (" + parts[1] + "/" + parts[2] + ")");
        }
        return view;
    }
}
