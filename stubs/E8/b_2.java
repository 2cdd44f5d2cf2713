// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// Highlight: a selected entry of one data set.
package E8;

public class b_2 {

    public final float x;
    public final float y;
    public final int dataSetIndex;

    public b_2(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
