/*
 * Shrinks each ViewPager page by its offset from the centre, keeping the current page at full
 * size.
 */
package view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the clipped pagers: the current page at full size, its neighbours shrunk
 * down to 0.6 one page away (the bounds PrivilegeClipViewPager.findTouchedChild allows for).
 */
public class Utils implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Offset 0.5 gives 1 - 0.4 * 0.5 = 0.8, and any offset of a page or more is held at
        // MIN_SCALE.
        float scale = Math.max(MIN_SCALE, 1 - (1 - MIN_SCALE) * Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
