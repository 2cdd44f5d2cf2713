// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// YAxis: a left or right value axis.
package B8;

public class i_2 extends a_2 {

    /** The side a data set is scaled against. */
    public enum a_2 { LEFT, RIGHT }

    /** Draws the value labels or not. */
    public void W(boolean enabled) {
        drawLabels = enabled;
    }
}
