/*
 * Lets a tap on a partly visible page of the pager select that page. dispatchTouchEvent records
 * where a press starts. On a release within 100 px of that point in both axes, it asks
 * findTouchedChild which child lies under the finger and switches to the page index held in that
 * child's tag. Every event is still passed to ViewPager afterwards, so swiping keeps working.
 */
package view;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PrivilegeClipViewPager extends ViewPager {

    public float downX,downY;

    public PrivilegeClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moveX = event.getX();
            float moveY = event.getY();
            // A release more than 100 px away on either axis counts as a swipe and is left to
            // ViewPager.
            if(Math.abs(moveX - downX) > 100 || Math.abs(moveY - downY) > 100){
                return super.dispatchTouchEvent(event);
            }else {
                View childView = findTouchedChild(event);
                if (childView != null) {
                    // Child tags must hold Integer page indexes; a tag of another type, or a null
                    // tag, makes this cast fail.
                    int index = (int) childView.getTag();
                    if (getCurrentItem() != index) {
                        setCurrentItem(index);
                    }
                }

                return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Checks children in child order against the raw screen point and returns the first hit, or
     * null. Bounds are shifted to match the scaled pages. For a 500 px child, pages before the
     * current one move both edges left by 150 px, the current page's left edge moves right by 100
     * px, and later pages move both edges left by 50 px.
     */
    public final View findTouchedChild(MotionEvent event) {
        final float leftVal = 0.39999998F;
        final float adjustVal = -0.20000005F;
        int count = getChildCount();
        View child;
        int location[] = new int[2];
        int positionTag;
        int currentItem = getCurrentItem();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            positionTag = (int) child.getTag();
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = child.getWidth() + left;
            int bottom = location[1] + child.getHeight();
            if (positionTag < currentItem) {
                //其子view的左边，处理滑动效果,由于设置了缩放关系，设子view左边界会减少leftVal的值
                right -= leftVal * child.getWidth() * 0.5 + Math.abs(adjustVal) * child.getWidth() * 0.5;
                left -= leftVal * child.getWidth() * 0.5 + Math.abs(adjustVal) * child.getWidth() * 0.5;
            } else if (positionTag == currentItem) {
                //当前子view，左边界按缩放值右移
                left += Math.abs(adjustVal) * child.getWidth();
            } else if (positionTag > currentItem){
                //其子view的右边，处理滑动效果
                right -= Math.abs(adjustVal) * child.getWidth() * 0.5;
                left -= Math.abs(adjustVal) * child.getWidth() * 0.5;
            }

            float x = event.getRawX();
            float y = event.getRawY();
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }
        return null;
    }
}
