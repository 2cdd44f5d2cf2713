/*
 * Stores each axis's rate settings as a packed double array and computes the labels at draw time
 * through RateCurveView.calculateRate, so labels and curves use one formula. setLabel and
 * setSticks only store their values and invalidate. onDraw reads the maximum at stick 2000 us and
 * the current rate at the last stick position, which defaults to centre 1500.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Labels over the rate curves: the axis height (deg/s) at top and bottom, and per axis (roll, pitch,
 * yaw) its maximum rate and, once stick values arrive, the rate at the current stick position.
 */
public class RateAxisLabel extends View {
    static final String[] NAMES = {"Roll", "Pitch", "Yaw"};

    /**
     * Per axis, at index axis - 1: ratesType, rate, rcRate, rcExpo, superExpo as 1 or 0, deadband
     * and limit. An entry is null until set, and unset axes are skipped when drawing.
     */
    public final double[][] params = new double[3][];
    public final int[] sticks = {1500, 1500, 1500};
    /**
     * Drawn as +value at the top and -value at the bottom, truncated to an int.
     */
    public double axisHeight = 100;
    public int viewWidth, viewHeight;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RateAxisLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextSize(28f);
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    public void drawLabels(int axis, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int axisHeight) {
        // Always uses the Betaflight type (0) with no limit.
        setLabel(axis, 0, rate, rcRate, rcExpo, superExpo, deadband, 0, axisHeight);
    }

    void setLabel(int axis, int ratesType, double rate, double rcRate, double rcExpo, boolean superExpo, int deadband, int limit, double height) {
        // superExpo is stored as 1 or 0 because the array holds doubles; rateAt turns it back into
        // a boolean with != 0.
        params[axis - 1] = new double[]{ratesType, rate, rcRate, rcExpo, superExpo ? 1 : 0, deadband, limit};
        axisHeight = height;
        invalidate();
    }

    /** Stick values of roll, pitch and yaw (us). */
    void setSticks(int roll, int pitch, int yaw) {
        sticks[0] = roll;
        sticks[1] = pitch;
        sticks[2] = yaw;
        invalidate();
    }

    /** Rate of an axis at stick value rcData. */
    public double rateAt(int axis, int rcData) {
        // An axis that was never set gives a NullPointerException here; onDraw checks for null
        // first.
        double[] p = params[axis - 1];
        return RateCurveView.calculateRate((int) p[0], rcData, p[1], p[2], p[3], p[4] != 0, (int) p[5], (int) p[6]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = viewWidth > 0 ? viewWidth : getWidth();
        float h = viewHeight > 0 ? viewHeight : getHeight();
        // Rows are 1.2 text heights apart, which is 33.6 px at size 28.
        float line = text.getTextSize() * 1.2f;
        text.setColor(Color.GRAY);
        canvas.drawText((int) axisHeight + "", 4, line, text);
        canvas.drawText("-" + (int) axisHeight, 4, h - 4, text);
        for (int a = 0; a < 3; a++) {
            if (params[a] == null) continue;
            text.setColor(RateCurveView.COLORS[a]);
            // At stick 1500 every rates type gives 0. For example, Betaflight rcRate 1, rate 0.7,
            // expo 0 shows "Roll 667 / 0 deg/s".
            String label = NAMES[a] + " " + Math.round(rateAt(a + 1, 2000)) + " / " + Math.round(rateAt(a + 1, sticks[a])) + " deg/s";
            // Right-aligned 4 px from the edge, with roll on the first row, level with the axis
            // height at the left.
            canvas.drawText(label, w - text.measureText(label) - 4, line * (a + 1), text);
        }
    }

    /** The oldest PID screen hands the RC reply's channels: roll, pitch and yaw come first. */
    public void setRcData(java.util.List<? extends e.ChannelData2> channels) {
        // With fewer than three channels, the stored sticks stay unchanged.
        if (channels.size() >= 3) {
            setSticks(channels.get(0).getValue(), channels.get(1).getValue(), channels.get(2).getValue());
        }
    }
}
