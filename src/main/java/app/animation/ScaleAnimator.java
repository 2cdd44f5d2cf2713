/*
 * Holds horizontal and vertical scale factors beside an animator update listener passed in at
 * construction.
 */
package app.animation;

import android.animation.ValueAnimator;

public class ScaleAnimator {
    /**
     * Both factors start at 1.0, meaning unscaled.
     */
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public ScaleAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }
}
