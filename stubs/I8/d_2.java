// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// DataRenderer: draws a chart's data and its highlight.
package I8;

import android.graphics.Canvas;

public abstract class d_2 {

    protected final y8.a_2 animator;
    protected final J8.j_2 viewPort;

    protected d_2(y8.a_2 animator, J8.j_2 viewPort) {
        this.animator = animator;
        this.viewPort = viewPort;
    }

    public abstract void drawData(Canvas canvas);

    public abstract void drawHighlighted(Canvas canvas, E8.b_2 highlight);
}
