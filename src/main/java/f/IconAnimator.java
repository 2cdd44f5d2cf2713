package f;

import util.ArrowAnimator;

/** The oldest PID screen's name for the expand-arrow turn (ArrowAnimator does the work). */
public class IconAnimator extends ArrowAnimator {
}
