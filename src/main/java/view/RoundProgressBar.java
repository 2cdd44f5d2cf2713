/*
 * setProgress clamps the value and schedules a redraw. onDraw paints a full light grey ring and
 * then a blue arc over it, inside a square of the view's smaller side at the top left, with the
 * percentage text centred.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Circular progress (0..100): a grey ring, the done part as a coloured arc, the percentage in the middle. */
public class RoundProgressBar extends View {
    public int progress = 0;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(12);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(40);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), pad = 8;
        oval.set(pad, pad, size - pad, size - pad);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // Starts at the top (-90 degrees) and sweeps clockwise 3.6 degrees per percent, so 25
        // covers a quarter of the ring.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ring);
        // Subtracting half of ascent plus descent centres the text vertically on the middle line.
        canvas.drawText(progress + "%", size / 2, size / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
