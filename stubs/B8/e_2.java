// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// Legend: a colour form and label per data set, along the bottom.
package B8;

public class e_2 extends b_2 {

    /** The shape drawn beside each label. */
    public enum b_2 { SQUARE, CIRCLE, LINE }

    public b_2 form = b_2.SQUARE;
    public float formSize = 8f;
    public boolean wordWrap;

    public void H(b_2 form) {
        this.form = form;
    }

    public void I(float size) {
        formSize = size;
    }

    public void J(boolean enabled) {
        wordWrap = enabled;
    }
}
