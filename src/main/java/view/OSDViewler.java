/*
 * Maps the two-argument sizing call to the inherited setLayout with video type 0, and maps refresh
 * to rebuildElements.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/** The oldest OSD page's preview: the Betaflight one under the name its layout uses. */
public class OSDViewler extends OSDBtflViewler {

    public OSDViewler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height) {
        setLayout(width, height, 0);
    }

    public void refresh() {
        rebuildElements();
    }
}
