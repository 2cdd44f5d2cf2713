/*
 * Adds setPreviewSize, which forwards to setSize, so this preview uses the parent's grid, dragging
 * and element encoding unchanged.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/** The EmuFlight OSD screen's preview: the Butterflight one under the name its layout uses. */
public class OSDEmufViewler extends OSDBttrViewler {

    public OSDEmufViewler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height, int videoType) {
        setSize(width, height, videoType);
    }
}
