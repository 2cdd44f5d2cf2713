/*
 * Draws an attitude ball: a sky circle, a ground rectangle turned by negative roll and shifted by
 * pitch, and a fixed yellow reference line. setRoll and setPitch each trigger a redraw.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Attitude indicator: the horizon tilts with roll and moves with pitch (degrees). */
public class GyroView extends View {
    public float roll = 0f;
    public float pitch = 0f;
    private final Paint sky = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GyroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sky.setColor(Color.rgb(0x4F, 0xA3, 0xE0));
        ground.setColor(Color.rgb(0x8B, 0x5A, 0x2B));
        mark.setColor(Color.YELLOW);
        mark.setStrokeWidth(4f);
    }

    public void setRoll(float roll) {
        this.roll = roll;
        invalidate();
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.save();
        // Drawing is clipped to the square around the circle, so the oversized ground rectangle
        // stays inside it.
        canvas.clipRect(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, sky);
        // Turning by -roll tilts the horizon against the craft's roll, so a roll of 30 turns it 30
        // degrees anticlockwise.
        canvas.rotate(-roll, cx, cy);
        // 90 degrees of pitch moves the horizon by one radius
        float horizon = cy + pitch / 90f * r;
        // The rectangle reaches 2r on each side, so its edges stay outside the clip at any roll
        // angle.
        canvas.drawRect(cx - 2 * r, horizon, cx + 2 * r, cy + 2 * r, ground);
        canvas.restore();
        // The line is drawn after restore, so it stays level and unclipped.
        canvas.drawLine(cx - r / 2, cy, cx + r / 2, cy, mark);
    }
}
