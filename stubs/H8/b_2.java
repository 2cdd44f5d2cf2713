// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// ChartTouchListener: taps select the nearest entry, drags pan, pinches zoom x, flings glide to a stop.
package H8;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;


public class b_2 extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    /** The kinds of gesture. */
    public enum a_2 { NONE, DRAG, X_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private final A8.a_2 chart;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;
    private a_2 lastGesture = a_2.NONE;
    private float velocityX;

    public b_2(A8.a_2 chart) {
        this.chart = chart;
        gestures = new GestureDetector(chart.getContext(), this);
        scales = new ScaleGestureDetector(chart.getContext(), this);
    }

    public boolean onTouch(MotionEvent event) {
        c_2 listener = chart.getOnChartGestureListener();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityX = 0f;
            lastGesture = a_2.NONE;
            if (listener != null) listener.e(event, lastGesture);
        }
        if (chart.isScaleEnabled()) scales.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.f(event, lastGesture);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        lastGesture = a_2.SINGLE_TAP;
        chart.selectAt(e.getX(), true);
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().g(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        lastGesture = a_2.DOUBLE_TAP;
        if (chart.isDoubleTapToZoomEnabled() && chart.isScaleEnabled()) chart.zoomX(1.4f, e.getX());
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().d(e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = a_2.LONG_PRESS;
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().c(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!chart.isDragEnabled() || scales.isInProgress()) return false;
        lastGesture = a_2.DRAG;
        // Only x moves here. The chart library's touch listener also pans y when y dragging is
        // enabled.
        chart.translateX(-distanceX);
        if (chart.isHighlightPerDragEnabled()) chart.selectAt(e2.getX(), true);
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().a(e2, -distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        lastGesture = a_2.FLING;
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().b(e1, e2, vX, vY);
        if (chart.isDragEnabled() && chart.isDragDecelerationEnabled()) {
            velocityX = vX;
            glide(e2);
        }
        return true;
    }

    /** Moves by the fling's velocity each frame, slowing it by the friction coefficient, until it stops. */
    private void glide(MotionEvent event) {
        if (Math.abs(velocityX) < 10f) return;
        velocityX *= chart.getDragDecelerationFrictionCoef();
        // Each step assumes a 16 ms frame and stops below 10 px/s. The chart library's listener
        // measures the time between frames instead.
        float dX = velocityX * 0.016f;
        chart.translateX(dX);
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().a(event, dX, 0f);
        chart.postOnAnimation(() -> glide(event));
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        lastGesture = a_2.X_ZOOM;
        float factor = detector.getScaleFactor();
        chart.zoomX(factor, detector.getFocusX());
        // Passes null as the event. The chart library's listener hands the touch event to its
        // scale callback.
        if (chart.getOnChartGestureListener() != null) chart.getOnChartGestureListener().h(null, factor, 1f);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
