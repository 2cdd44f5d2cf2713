/*
 * Keeps the last 100 values of each channel in a ring buffer indexed by a running count.
 * updateStickValues writes one slot and invalidates only when refreshInterval ms have passed since
 * the last invalidate. onDraw walks the buffer from the oldest sample to the newest.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrolling plot of the first four receiver channels (roll, pitch, yaw, throttle; 1000..2000 us).
 * Each update adds a sample; the plot is redrawn at most once per refresh interval.
 */
public class ReceiverRateView extends View {
    public static final int SAMPLES = 100;
    public static final int MIN_US = 800, MAX_US = 2200;
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.rgb(0x1E, 0x88, 0xE5), Color.YELLOW};

    /**
     * Ring buffer: slot count % 100 receives the next write, so after 100 updates the oldest
     * values are overwritten.
     */
    public final int[][] samples = new int[4][SAMPLES];
    public int count = 0;
    /**
     * In milliseconds; 0 redraws on every update.
     */
    public long refreshInterval = 20;
    public long lastDraw = 0;
    public int viewWidth, viewHeight;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint grid = new Paint();

    public ReceiverRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStrokeWidth(3f);
        grid.setColor(Color.GRAY);
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    public void updateStickValues(int roll, int pitch, int yaw, int throttle) {
        int slot = count % SAMPLES;
        samples[0][slot] = roll;
        samples[1][slot] = pitch;
        samples[2][slot] = yaw;
        samples[3][slot] = throttle;
        count++;
        long now = SystemClock.uptimeMillis();
        // Updates inside the interval are stored but trigger no redraw; they appear at the next
        // redraw.
        if (now - lastDraw >= refreshInterval) {
            lastDraw = now;
            invalidate();
        }
    }

    private float yOf(int value, float h) {
        // Values are clamped to 800..2200 us. With h 700, 1500 maps to 350 and 1000 maps to 600.
        int v = Math.max(MIN_US, Math.min(MAX_US, value));
        return h - (v - MIN_US) * h / (MAX_US - MIN_US);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = viewWidth > 0 ? viewWidth : getWidth();
        float h = viewHeight > 0 ? viewHeight : getHeight();
        canvas.drawLine(0, yOf(1500, h), w, yOf(1500, h), grid);
        int n = Math.min(count, SAMPLES);
        // A line needs at least two samples.
        if (n < 2) return;
        // The spacing fits 100 samples across the width, so until the buffer fills, the plot
        // covers only the left part.
        float step = w / (SAMPLES - 1);
        for (int c = 0; c < 4; c++) {
            line.setColor(COLORS[c]);
            for (int i = 1; i < n; i++) {
                // The oldest stored sample is at (count - n) % 100. With count 130, the plot
                // starts at slot 30 and ends at slot 29.
                int a = (count - n + i - 1) % SAMPLES, b = (count - n + i) % SAMPLES;
                canvas.drawLine((i - 1) * step, yOf(samples[c][a], h), i * step, yOf(samples[c][b], h), line);
            }
        }
    }

    // the oldest Receiver page's names
    public void setSize(int width, int height) {
        setViewSize(width, height);
    }

    public void setChannels(int roll, int pitch, int yaw, int throttle) {
        updateStickValues(roll, pitch, yaw, throttle);
    }
}
