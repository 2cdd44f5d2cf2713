/*
 * Adds setClipTransformer, which passes both arguments to ViewPager's setPageTransformer. When
 * reverseDrawingOrder is true, pages are drawn from last to first, so earlier pages sit on top.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Model pager of the one-click setup: the clipped pager with tap-to-select, pages scaled by a transformer. */
public class ModelClipViewPager extends PrivilegeClipViewPager {

    public ModelClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClipTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }
}
