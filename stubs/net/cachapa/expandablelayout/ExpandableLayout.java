// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (library not served here):
// a FrameLayout whose height is animated between none (collapsed, the start) and its content's (expanded).
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private int duration = 300;
    private float expansion;
    private float target;
    private ValueAnimator animator;
    private Interpolator interpolator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** True while expanded or expanding. */
    public boolean isExpanded() {
        return target == 1f;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * The library returns at once when the layout is already expanded or collapsed as asked, but
     * here a repeat call starts another animation.
     */
    private void animateTo(float end) {
        if (animator != null) animator.cancel();
        target = end;
        animator = ValueAnimator.ofFloat(expansion, end);
        // When no interpolator is set, ValueAnimator's default applies, while the library defaults
        // to FastOutSlowInInterpolator.
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
