/*
 * Builds each ViewPager page in code as a vertical, horizontally centred LinearLayout. It holds
 * the PrivilegeItem's icon, title and description, in that order. Pages are created fresh in
 * instantiateItem and removed in destroyItem; nothing is recycled between positions.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import model.PrivilegeItem;

/**
 * Pages of the membership privileges: each shows its icon, title and description.
 */
public class PrivilegeAdapter extends PagerAdapter {
    private final Context context;
    private final List<PrivilegeItem> items;

    public PrivilegeAdapter(Context context, List<PrivilegeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page layout itself, so the pager matches views to keys by
        // identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PrivilegeItem item = items.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        // iconRes is used as a drawable resource id and is decoded on the calling thread when the
        // page is built.
        icon.setImageResource(item.iconRes);
        page.addView(icon);
        TextView title = new TextView(context);
        title.setText(item.title);
        page.addView(title);
        TextView description = new TextView(context);
        description.setText(item.description);
        page.addView(description);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
