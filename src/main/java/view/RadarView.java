/*
 * Draws three evenly spaced rings and, while scanning, a sweep line that advances 6 degrees per
 * frame. The line reschedules its own redraw every 30 ms. stopScan ends this loop by clearing the
 * flag and drawing once more without the line.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Welcome screen's scan indicator: rings with a sweep line that turns while the scan runs;
 * stopScan stops the sweep.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning = true;
    private float angle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer ring's radius is half the smaller side minus 2 px, which keeps the stroke
        // inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        paint.setColor(Color.parseColor("#5A5A5A"));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3f, paint);
        }
        if (scanning) {
            paint.setColor(Color.parseColor("#FFD100"));
            double a = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
            // At 6 degrees every 30 ms, one full turn takes 60 frames, about 1.8 s.
            angle = (angle + 6) % 360;
            // The animation loop lives here; once scanning is false, no further frames are posted.
            postInvalidateDelayed(30);
        }
    }
}
