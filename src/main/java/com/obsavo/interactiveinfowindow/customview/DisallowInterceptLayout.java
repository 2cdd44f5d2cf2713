/*
 * A FrameLayout that, when its flag is set, asks its parent on every touch event it dispatches not
 * to intercept touches. This lets its children keep gestures that a scrolling or panning parent
 * would otherwise take. Children still get every event through the normal FrameLayout dispatch.
 */
package com.obsavo.interactiveinfowindow.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DisallowInterceptLayout extends FrameLayout {

    private boolean disallowParentIntercept = false;

    public DisallowInterceptLayout(Context context) {
        super(context);
    }

    public DisallowInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the flag false nothing is requested, and a disallow already sent to the parent is
        // not withdrawn from here. The request is repeated for each event because ViewGroup clears
        // it when a new gesture starts.
        if (disallowParentIntercept) {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(disallowParentIntercept);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDisallowParentIntercept(boolean disallowParentIntercept) {
        this.disallowParentIntercept = disallowParentIntercept;
    }
}
