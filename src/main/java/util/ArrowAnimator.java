/*
 * Animates over 200 ms from the arrow's current angle to the target, so a call made during a
 * running turn simply changes where it ends.
 */
package util;

import android.view.View;

/** Turns a panel's expand arrow: pointing back (180 degrees) while the panel is open, else forward. */
public class ArrowAnimator {
    public static void rotateArrow(boolean expanded, View arrow) {
        arrow.animate().rotation(expanded ? 180f : 0f).setDuration(200).start();
    }
}
