// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// ChartData: the data sets a chart draws, and the x and y range they span.
package C8;

import java.util.ArrayList;
import java.util.List;

import G8.c_2;

public class e_2 {

    private final List<c_2> dataSets = new ArrayList<>();
    public float xMin, xMax, yMin, yMax;

    /** Adds a data set. */
    public void a(c_2 set) {
        dataSets.add(set);
        calcMinMax();
    }

    /** Removes every data set. */
    public void e() {
        dataSets.clear();
        calcMinMax();
    }

    /** The labels of the data sets, in order. */
    public String[] h() {
        String[] labels = new String[dataSets.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = dataSets.get(i).n();
        return labels;
    }

    /** The data sets. */
    public List<c_2> i() {
        return dataSets;
    }

    /** Removes the data set at index; false when there is none. */
    public boolean u(int index) {
        if (index < 0 || index >= dataSets.size()) return false;
        dataSets.remove(index);
        calcMinMax();
        return true;
    }

    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (c_2 set : dataSets) {
            if (!(set instanceof i_2)) continue;
            for (g_2 e : ((i_2) set).entries) {
                xMin = Math.min(xMin, e.h());
                xMax = Math.max(xMax, e.h());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0f;
    }
}
