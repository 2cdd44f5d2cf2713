// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// ChartAnimator: how much of each line is drawn (phaseX, 0..1 of the entries) and its height scale (phaseY).
package y8;

public class a_2 {
    public float phaseX = 1f;
    public float phaseY = 1f;
}
