/*
 * Shows ProductItem entries as TextView rows with an id and a price in US dollars. Each row is
 * styled by the item's selected flag.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.ProductItem;

/**
 * Rows of the membership items: product and price, the selected one marked.
 */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductItem> items;

    public ProductAdapter(Context context, List<ProductItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ProductItem item = items.get(position);
        // Subscriptions show their subscription id and their discount price. Other products show
        // their base product id and their regular price.
        String name = item.isSubscription() ? item.getSubscriptionId() : item.getBaseProductId();
        row.setText(name + "  US$" + (item.isSubscription() ? item.getDiscountPrice() : item.getPrice()));
        row.setPadding(24, 24, 24, 24);
        // Text colour and background are set for every row, including the unselected transparent
        // case, so a recycled row does not keep a previous selection's highlight.
        row.setTextColor(item.selected ? Color.parseColor("#BF8643") : Color.parseColor("#333333"));
        row.setBackgroundColor(item.selected ? Color.parseColor("#FFF4E5") : Color.TRANSPARENT);
        return row;
    }
}
