// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// LineDataSet: the entries of one line with how it is drawn.
package C8;

import java.util.ArrayList;
import java.util.List;

import B8.i_2.a_2;

public class i_2 implements G8.c_2 {

    /** How the points are joined. */
    public enum a_2 { LINEAR, STEPPED }

    public final List<g_2> entries;
    public String label;
    public B8.i_2.a_2 axisDependency = B8.i_2.a_2.LEFT;
    public int color = 0xFF8CEAFF;
    public float lineWidth = 1f;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public boolean drawValues = true;
    public a_2 mode = a_2.LINEAR;
    public int highlightColor = 0xFFBB73FF;
    public boolean highlightEnabled = true;
    public float highlightLineWidth = 0.5f;
    public boolean drawHorizontalHighlight = true;
    public boolean drawVerticalHighlight = true;

    public i_2(List<g_2> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    @Override
    public String n() {
        return label;
    }

    @Override
    public void Z(String label) {
        this.label = label;
    }

    public void d0(B8.i_2.a_2 dependency) {
        axisDependency = dependency;
    }

    public void e0(int color) {
        this.color = color;
    }

    public void r0(float width) {
        lineWidth = width;
    }

    public void t0(boolean enabled) {
        drawCircles = enabled;
    }

    public void s0(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void f0(boolean enabled) {
        drawValues = enabled;
    }

    public void u0(a_2 mode) {
        this.mode = mode;
    }

    public void n0(int color) {
        highlightColor = color;
    }

    public void g0(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void q0(float width) {
        highlightLineWidth = width;
    }

    public void o0(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public void p0(boolean enabled) {
        drawVerticalHighlight = enabled;
    }
}
