// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// ComponentBase: a part of the chart that can be turned off and has a text colour and size.
package B8;

import android.graphics.Color;

public abstract class b_2 {

    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f;

    /** Turns the part on or off. */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    /** Text colour. */
    public void h(int color) {
        textColor = color;
    }

    /** Text size in dp. */
    public void i(float size) {
        textSize = size;
    }
}
