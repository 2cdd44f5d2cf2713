// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// Entry: one point of a line.
package C8;

public class g_2 {

    private final float x;
    private final float y;

    public g_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The x value. */
    public float h() {
        return x;
    }

    public float getY() {
        return y;
    }
}
