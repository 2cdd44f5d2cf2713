/*
 * Measures the wall-clock time between successive calls and returns it in seconds as the frame's
 * scale factor; each call also restarts the interval.
 */
package helper;

/**
 * Scales the stick rates of the craft preview (deg/s) to the time that passed since the previous
 * frame, so the model turns by rate x elapsed seconds.
 */
public class CurveCalculator {
    /**
     * Milliseconds at the previous call, where 0 means there has been no call yet.
     */
    private long last;

    /** With start, the first interval is counted from now; else the first scale is 0. */
    public CurveCalculator(boolean start) {
        last = start ? System.currentTimeMillis() : 0;
    }

    /** Seconds since the previous call. */
    public float getScale() {
        long now = System.currentTimeMillis();
        // For example, a 16 ms gap gives 0.016, so a 90 deg/s rate turns the model 1.44 degrees in
        // that frame.
        float scale = last == 0 ? 0f : (now - last) / 1000f;
        last = now;
        return scale;
    }

    /**
     * This alias also advances the clock. Call only one of the two methods per frame, or the
     * second call returns close to 0.
     */
    public float getScaleFactor() {
        return getScale();
    }
}
