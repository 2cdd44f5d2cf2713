// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// AxisBase: an axis with its grid lines.
package B8;

import android.graphics.DashPathEffect;

public abstract class a_2 extends b_2 {

    public int gridColor = 0xFF808080;
    public int axisLineColor = 0xFF808080;
    public DashPathEffect gridDash;
    public boolean drawLabels = true;

    /** Grid line colour. */
    public void F(int color) {
        gridColor = color;
    }

    /** Axis line colour. */
    public void G(int color) {
        axisLineColor = color;
    }

    /** Dashed grid lines: dash and gap lengths, and phase. */
    public void k(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }
}
