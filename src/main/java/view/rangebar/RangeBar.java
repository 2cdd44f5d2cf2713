/*
 * Draws a track with a highlighted span between two round thumbs, and lets the user drag the
 * nearer thumb from tick to tick. Touch x positions become tick indices through indexAt. Every
 * move goes through setThumbIndices, which clamps and orders the pair, redraws and notifies the
 * listener. onDraw maps the indices back to x positions with xOf. Thumb size and the track's side
 * margins both come from the view height.
 */
package view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs on evenly spaced ticks. The callers use 49 ticks: index i stands for the
 * channel pulse 900 + 25 * i (900..2100).
 */
public class RangeBar extends View {

    public interface RangeBarChangeListener {
        void onRangeChanged(RangeBar rangeBar, int leftIndex, int rightIndex);
    }

    public int tickCount = 49;
    public int leftIndex = 0;
    /**
     * Starts at the last tick, so a new bar selects the whole range.
     */
    public int rightIndex = tickCount - 1;
    public RangeBarChangeListener listener;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so one drag never switches to
     * the other thumb.
     */
    private boolean draggingLeft;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnRangeBarChangeListener(RangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves both thumbs (kept on the bar and in order) and tells the listener. */
    public void setThumbIndices(int left, int right) {
        leftIndex = Math.max(0, Math.min(left, tickCount - 1));
        // Right is clamped no lower than the already clamped left, so setThumbIndices(30, 10)
        // gives 30 and 30.
        rightIndex = Math.max(leftIndex, Math.min(right, tickCount - 1));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftIndex, rightIndex);
    }

    /**
     * The radius is a quarter of the height, so the thumbs fill half the height and the track is
     * inset by one radius at each end.
     */
    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(int index) {
        float r = radius();
        // With width 500 and height 40 (r = 10), index 24 of 49 sits at 10 + 480 * 24 / 48 = 250.
        return r + (getWidth() - 2 * r) * index / (tickCount - 1);
    }

    private int indexAt(float x) {
        float r = radius();
        float span = getWidth() - 2 * r;
        // Inverse of xOf, rounded to the nearest tick. A touch outside the track gives an index
        // below 0 or above tickCount - 1, which setThumbIndices clamps. A view with no width to
        // spare gives 0.
        return span <= 0 ? 0 : Math.round((x - r) / span * (tickCount - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0), y, xOf(tickCount - 1), y, barPaint);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, rangePaint);
        canvas.drawCircle(xOf(leftIndex), y, radius(), thumbPaint);
        canvas.drawCircle(xOf(rightIndex), y, radius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int index = indexAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb wins and a tie goes to the left one. A touch to the right of the
            // right thumb always takes the right thumb, so thumbs on the same tick can still be
            // pulled apart to the right.
            draggingLeft = Math.abs(index - leftIndex) <= Math.abs(index - rightIndex) && index <= rightIndex;
            // Keeps a scrolling parent from taking over the gesture once a drag starts.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingLeft) {
            // The listener fires only when the tick changes, not on every move event.
            if (index != leftIndex) setThumbIndices(Math.min(index, rightIndex), rightIndex);
        } else if (index != rightIndex) {
            setThumbIndices(leftIndex, Math.max(index, leftIndex));
        }
        return true;
    }
}
