// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// OnChartGestureListener.
package H8;

import android.view.MotionEvent;

public interface c_2 {

    /** Translated by dX, dY. */
    void a(MotionEvent me, float dX, float dY);

    /** Flung. */
    void b(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** Long pressed. */
    void c(MotionEvent me);

    /** Double tapped. */
    void d(MotionEvent me);

    /** A gesture started. */
    void e(MotionEvent me, b_2.a_2 lastPerformedGesture);

    /** A gesture ended. */
    void f(MotionEvent me, b_2.a_2 lastPerformedGesture);

    /** Single tapped. */
    void g(MotionEvent me);

    /** Scaled by scaleX, scaleY. */
    void h(MotionEvent me, float scaleX, float scaleY);
}
