/*
 * Supplies ViewPager pages, one centred TextView for each entry of the models list, showing the
 * entry's name. The list is raw, and each entry is cast to QuadModel only when its page is built.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import model.QuadModel;

/** Pages of the one-click configuration's models (one brand's): each shows the model's name. */
public class ModelPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List models;

    public ModelPagerAdapter(Context context, List models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity decides the
        // match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(((QuadModel) models.get(position)).name);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches a page the pager no longer keeps. If that position comes back, instantiateItem
        // builds a new TextView for it.
        container.removeView((View) object);
    }
}
