/*
 * Draws a throttle curve as two joined quadratic Bézier segments running from the bottom-left to
 * the top-right of a rangeX by rangeY pixel area. setRange and setRates store the area and the
 * rate and expo shaping values and call invalidate, and onDraw rebuilds the curve from them on
 * each pass. The stroke color follows the firmware tag reported by MspProtocol.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.msp.MspProtocol;

public class ThrottleCurveView extends View {

    /**
     * Drawing extent in canvas pixels; nothing scales it to the view's measured size.
     */
    public double rangeX = 300;
    public double rangeY = 120;
    public double rate = 1;
    public double expo = 1;
    public Paint paint;

    public ThrottleCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setRange(int rX, int rY) {
        rangeX = rX;
        rangeY = rY;
        invalidate();
    }

    public void setRates(double r, double e) {
        rate = r;
        expo = e;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float p0x = 0;
        // Canvas y grows downward, so a start point at y = rangeY is the bottom-left corner.
        float p0y = (int) rangeY;
        // p1 is the joint: its x is rate times the width and its y lies on the straight diagonal,
        // so rangeX 300, rangeY 120 and rate 0.5 give (150, 60).
        float p1x = (float) (rangeX * rate);
        float p1y = (float) (rangeY - p1x * (rangeY / rangeX));
        float c0x = (float) (p1x * 0.5);
        // expo moves the control points: with expo 0 both lie on the diagonal and the curve is
        // straight (c0 = (75, 90), c1 = (225, 30) in the example); expo 1 moves both to p1's
        // height, 60, flattening the curve around the joint.
        float c0y = (float) (rangeY - (rangeY - p1y) * 0.5 * (expo + 1));
        float c1x = (float) (p1x + (rangeX - p1x) * 0.5);
        float c1y = (float) (p1y / 2.0f * (expo + 1));
        float p2x = (int) rangeX;
        float p2y = 0;

        // If either rate or expo falls outside 0 to 1, nothing is drawn and the view stays blank.
        if (rate >= 0 && rate <= 1 && expo >= 0 && expo <= 1) {
            paint.setStyle(Paint.Style.STROKE);
            // Every branch uses a 4-pixel stroke width; they differ only in color.
            if (MspProtocol.getFirmwareTag().equals("INAV")) {
                paint.setColor(Color.parseColor("#3DA8D7"));
                paint.setStrokeWidth(4);
            } else if (MspProtocol.getFirmwareTag().equals("EMUF")) {
                paint.setColor(Color.parseColor("#20B5E9"));
                paint.setStrokeWidth(4);
            } else {
                paint.setColor(Color.parseColor("#FFD100"));
                paint.setStrokeWidth(4);
            }

            Path path1 = new Path();
            path1.moveTo(p0x, p0y);
            path1.quadTo(c0x, c0y, p1x, p1y);
            canvas.drawPath(path1, paint);

            // path1 still holds the first segment, so the second drawPath strokes both segments
            // and draws the first one again.
            path1.moveTo(p1x, p1y);
            path1.quadTo(c1x, c1y, p2x, p2y);
            canvas.drawPath(path1, paint);
        }
    }

    /** The oldest PID screen's names for setRange and setRates. */
    public void setSize(int rX, int rY) {
        setRange(rX, rY);
    }

    public void setCurve(double r, double e) {
        setRates(r, e);
    }
}
