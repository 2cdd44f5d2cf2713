// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// BarLineChartBase: a view that draws its data through its renderer r inside a zoomable, pannable viewport t,
// with grid, legend, a highlighted entry and a marker view shown at it.
package A8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import C8.g_2;
import C8.i_2;
import G8.c_2;

public abstract class a_2 extends View {

    /** The renderer; subclasses set it in k(). */
    public I8.d_2 r;
    /** The animator the renderer draws with. */
    public y8.a_2 u;
    /** The viewport. */
    public J8.j_2 t;
    /** The data. */
    public C8.e_2 b_4;

    private B8.h_2 xAxis;
    private B8.i_2 axisLeft;
    private B8.i_2 axisRight;
    private B8.c_2 description;
    private B8.e_2 legend;
    private H8.b_2 touchHandler;
    private H8.d_2 selectionListener;
    private H8.c_2 gestureListener;
    private E8.b_2 highlight;
    private View marker;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offsetLeft = 15f, offsetTop = 15f, offsetRight = 15f, offsetBottom = 15f;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawGridBackground;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        k();
    }

    /** Sets up the parts; subclasses put their renderer in r after calling it. */
    public void k() {
        u = new y8.a_2();
        t = new J8.j_2();
        xAxis = new B8.h_2();
        axisLeft = new B8.i_2();
        axisRight = new B8.i_2();
        description = new B8.c_2();
        legend = new B8.e_2();
        touchHandler = new H8.b_2(this);
    }

    public void setData(C8.e_2 data) {
        b_4 = data;
        highlight = null;
        p();
        invalidate();
    }

    /** Takes in changes to the data: recomputes its range and the viewport's scale. */
    public void p() {
        if (b_4 == null) return;
        b_4.calcMinMax();
        t.setDataRange(b_4.xMin, b_4.xMax, b_4.yMin, b_4.yMax);
    }

    /** Sets the offsets of the content area from the chart's edges. */
    public void P(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        t.setChartDimens(getWidth(), getHeight(), left, top, right, bottom);
        invalidate();
    }

    /** Highlights the given entry, or none with null, without calling the selection listener. */
    public void j(E8.b_2 highlight) {
        this.highlight = highlight;
        invalidate();
    }

    /** Selects the entry nearest to pixel x, calling the selection listener if asked. */
    public void selectAt(float px, boolean callListener) {
        float x = t.valueX(px);
        g_2 best = null;
        int bestSet = -1;
        if (b_4 != null) {
            List<c_2> sets = b_4.i();
            for (int s = 0; s < sets.size(); s++) {
                if (!(sets.get(s) instanceof i_2)) continue;
                for (g_2 e : ((i_2) sets.get(s)).entries) {
                    if (best == null || Math.abs(e.h() - x) < Math.abs(best.h() - x)) {
                        best = e;
                        bestSet = s;
                    }
                }
            }
        }
        highlight = best == null ? null : new E8.b_2(best.h(), best.getY(), bestSet);
        invalidate();
        if (!callListener || selectionListener == null) return;
        if (best == null) selectionListener.b(); else selectionListener.a(best, highlight);
    }

    public void translateX(float dX) {
        Matrix m = new Matrix(t.touch);
        m.postTranslate(dX, 0f);
        t.I(m, this, true);
    }

    public void zoomX(float factor, float focusX) {
        Matrix m = new Matrix(t.touch);
        m.postScale(factor, 1f, focusX, 0f);
        t.I(m, this, true);
    }

    public float getLowestVisibleX() {
        float x = t.valueX(t.content.left);
        return b_4 == null ? x : Math.max(b_4.xMin, x);
    }

    public float getHighestVisibleX() {
        float x = t.valueX(t.content.right);
        return b_4 == null ? x : Math.min(b_4.xMax, x);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        t.setChartDimens(w, h, offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is off or there is no data, this stub returns View.onTouchEvent's answer,
        // unlike the library's chart, which returns false in those cases.
        if (!touchEnabled || b_4 == null) return super.onTouchEvent(event);
        return touchHandler.onTouch(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGridBackground) {
            gridPaint.setStyle(Paint.Style.FILL);
            gridPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(t.content, gridPaint);
        }
        drawGrid(canvas);
        if (b_4 == null || r == null) return;
        r.drawData(canvas);
        if (highlight != null) {
            r.drawHighlighted(canvas, highlight);
            drawMarker(canvas);
        }
        // The description is never drawn in this stub, while the library's chart draws its
        // description text by default in the lower right.
        drawLegend(canvas);
    }

    private void drawGrid(Canvas canvas) {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        // This stub always draws five lines per axis at quarters of the content area, while the
        // library places grid lines at its computed label values.
        for (int i = 0; i <= 4; i++) {
            if (axisLeft.enabled) {
                gridPaint.setColor(axisLeft.gridColor);
                gridPaint.setPathEffect(axisLeft.gridDash);
                float y = t.content.top + t.content.height() * i / 4f;
                canvas.drawLine(t.content.left, y, t.content.right, y, gridPaint);
            }
            if (xAxis.enabled) {
                gridPaint.setColor(xAxis.gridColor);
                gridPaint.setPathEffect(xAxis.gridDash);
                float x = t.content.left + t.content.width() * i / 4f;
                canvas.drawLine(x, t.content.top, x, t.content.bottom, gridPaint);
            }
        }
        gridPaint.setPathEffect(null);
        // Only yMax and yMin are written here, inside the content area. The library's chart labels
        // every grid line and the x axis as well, and this stub never draws the right axis at all.
        if (axisLeft.enabled && axisLeft.drawLabels && b_4 != null) {
            textPaint.setColor(axisLeft.axisLineColor);
            textPaint.setTextSize(axisLeft.textSize * getResources().getDisplayMetrics().density);
            canvas.drawText(String.valueOf(b_4.yMax), t.content.left, t.content.top + textPaint.getTextSize(), textPaint);
            canvas.drawText(String.valueOf(b_4.yMin), t.content.left, t.content.bottom, textPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null) return;
        marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        float px = Math.min(t.pixelX(highlight.x), getWidth() - marker.getWidth());
        float py = Math.max(0f, t.pixelY(highlight.y) - marker.getHeight());
        int save = canvas.save();
        canvas.translate(px, py);
        marker.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.enabled) return;
        float density = getResources().getDisplayMetrics().density;
        float form = legend.formSize * density;
        textPaint.setColor(legend.textColor);
        textPaint.setTextSize(legend.textSize * density);
        float x = t.content.left + form;
        // The legend here sits inside the content area at its bottom left, over the data, whereas
        // the library's chart by default keeps room for it outside the content area.
        float y = t.content.bottom - form;
        for (c_2 set : b_4.i()) {
            if (!(set instanceof i_2) || set.n() == null) continue;
            gridPaint.setColor(((i_2) set).color);
            if (legend.form == B8.e_2.b_2.LINE) {
                gridPaint.setStyle(Paint.Style.STROKE);
                gridPaint.setStrokeWidth(3f);
                canvas.drawLine(x, y, x + form, y, gridPaint);
            } else {
                gridPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - form / 2f, x + form, y + form / 2f, gridPaint);
            }
            x += form * 1.5f;
            canvas.drawText(set.n(), x, y + textPaint.getTextSize() / 3f, textPaint);
            x += textPaint.measureText(set.n()) + form * 2f;
            if (legend.wordWrap && x > t.content.right - form * 4f) {
                x = t.content.left + form;
                y -= textPaint.getTextSize() * 1.5f;
            }
        }
    }

    /** Shows the marker view over the highlighted entry. */
    public void setMarker(View marker) {
        this.marker = marker;
    }

    public B8.h_2 getXAxis() {
        return xAxis;
    }

    public B8.i_2 getAxisLeft() {
        return axisLeft;
    }

    public B8.i_2 getAxisRight() {
        return axisRight;
    }

    public B8.c_2 getDescription() {
        return description;
    }

    public B8.e_2 getLegend() {
        return legend;
    }

    public J8.j_2 getViewPortHandler() {
        return t;
    }

    public void setOnChartValueSelectedListener(H8.d_2 listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(H8.c_2 listener) {
        gestureListener = listener;
    }

    public H8.c_2 getOnChartGestureListener() {
        return gestureListener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    /** Friction kept between 0 and 0.999: how much of the fling speed is left each frame. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }
}
