// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// OnChartValueSelectedListener.
package H8;

import C8.g_2;

public interface d_2 {

    /** An entry was selected. */
    void a(g_2 entry, E8.b_2 highlight);

    /** The selection was cleared. */
    void b();
}
