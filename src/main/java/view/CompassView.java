/*
 * Draws a circular dial and a two-colour needle turned about the centre by heading. setHeading
 * stores the value and calls invalidate so onDraw runs again.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Compass dial whose needle points at the heading (degrees, 0 = north, clockwise). */
public class CompassView extends View {
    /**
     * The field is public, but writing it directly skips invalidate, so the change shows only at
     * the next redraw.
     */
    public float heading = 0f;
    private final Paint dial = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint north = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint south = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dial.setColor(Color.DKGRAY);
        dial.setStyle(Paint.Style.STROKE);
        dial.setStrokeWidth(4f);
        north.setColor(Color.RED);
        south.setColor(Color.LTGRAY);
    }

    public void setHeading(float heading) {
        this.heading = heading;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius fits the smaller half-dimension less 2 px, so the outer half of the 4 px
        // stroke stays inside the view.
        float r = Math.min(cx, cy) - 2f;
        canvas.drawCircle(cx, cy, r, dial);
        canvas.save();
        // Positive angles turn clockwise on an Android canvas, so a heading of 90 points the red
        // tip right.
        canvas.rotate(heading, cx, cy);
        // The needle's half-width is a sixth of the radius, and its tips reach 80% of the radius.
        float w = r / 6f;
        Path up = new Path();
        up.moveTo(cx, cy - r * 0.8f);
        up.lineTo(cx - w, cy);
        up.lineTo(cx + w, cy);
        up.close();
        canvas.drawPath(up, north);
        Path down = new Path();
        down.moveTo(cx, cy + r * 0.8f);
        down.lineTo(cx - w, cy);
        down.lineTo(cx + w, cy);
        down.close();
        canvas.drawPath(down, south);
        // restore undoes the rotation, so anything drawn afterwards is not turned.
        canvas.restore();
    }
}
